/*
 * Shows a full-screen dialog with a title and a WebView that starts loading the given URL before
 * the dialog is built and shown. The close icon only dismisses the dialog. onDismiss is tied to
 * the dialog's dismiss event instead, so it runs however the dialog is closed, not only from the
 * icon.
 */
package com.core.sdk.ui.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.sdk.utils.SDKRes;
import com.core.sdk.widget.CustomDialog;

/**
 * 弹窗H5
 */
public class YZXAltManagerWebDialog {
    //展示H5弹窗，展示标题，H5链接，以及关闭回调
    public static void showWebDialog(Activity mActivity, String title, String url, final Runnable onDismiss) {
        // 初始化弹窗
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
        // 设置视图
        View dialogInfoView = LayoutInflater.from(mActivity).inflate(SDKRes.getResId(mActivity, "yzx_top_dialog_web", "layout"), null);
        // 获取控件
        WebView yzx_web_content = dialogInfoView.findViewById(SDKRes.getResId(mActivity, "yzx_web_content", "id"));
        TextView yzx_web_title = dialogInfoView.findViewById(SDKRes.getResId(mActivity, "yzx_web_title", "id"));
        ImageView yzx_init_close = dialogInfoView.findViewById(SDKRes.getResId(mActivity, "yzx_init_close", "id"));
        // 赋值标题
        yzx_web_title.setText(title);
        // 加载H5链接
        yzx_web_content.loadUrl(url);
        // 设置弹窗属性
        final CustomDialog infoDialog = builder.cancelTouchout(false).view(dialogInfoView).widthpx(ViewGroup.LayoutParams.MATCH_PARENT).heightpx(ViewGroup.LayoutParams.MATCH_PARENT).style(SDKRes.getResId(mActivity, "dialog", "style")).build();
        //隐藏
        infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every dismissal, including the one from the close icon below. A null
                // callback is skipped.
                if (null != onDismiss)
                    onDismiss.run();
            }
        });
        //关闭点击事件
        yzx_init_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Firing dismiss here is what reaches the dismiss listener above and so runs
                // onDismiss.
                infoDialog.dismiss();
            }
        });
        infoDialog.show();
    }
}
