/*
 * Builds and shows a full-screen dialog from a layout looked up by name, fills in the title and
 * content, and wires two buttons. Each button dismisses the dialog first and only then runs its
 * optional callback, so a callback that opens another screen or dialog runs after this one is
 * gone. Touching outside the dialog does not close it.
 */
package com.core.sdk.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.core.sdk.utils.SDKRes;
import com.core.sdk.widget.CustomDialog;

/**
 * 弹窗提示
 */
public class YZXAltManagerDialog {

    //是否展示取消按钮，标题，内容，提交按钮内容，回调
    public static void showDialog(Context mContext, boolean isCancel, String title, String content, String submit, final Runnable onSubmit, final Runnable onCancel) {
        //初始化弹窗
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        //设置视图
        View dialogView = LayoutInflater.from(mContext).inflate(SDKRes.getResId(mContext, "yzx_top_alt_dialog", "layout"), null);
        //获取视图中的控件
        final Button yzx_top_dialog_cancel = dialogView.findViewById(SDKRes.getId(mContext, "yzx_top_dialog_cancel"));
        TextView yzx_top_dialog_title = dialogView.findViewById(SDKRes.getId(mContext, "yzx_top_dialog_title"));
        TextView yzx_top_dialog_content = dialogView.findViewById(SDKRes.getId(mContext, "yzx_top_dialog_content"));
        final Button yzx_top_dialog_submit = dialogView.findViewById(SDKRes.getId(mContext, "yzx_top_dialog_submit"));
        //设置标题，内容，提交按钮
        yzx_top_dialog_title.setText(title);
        yzx_top_dialog_content.setText(content);
        // When isCancel is true, the submit button keeps the text from the layout and the submit
        // argument is not used. That text is applied only in the single-button case.
        if (isCancel) {
            yzx_top_dialog_cancel.setVisibility(View.VISIBLE);
        } else {
            //隐藏取消按钮
            yzx_top_dialog_cancel.setVisibility(View.GONE);
            //修改提交按钮文案
            yzx_top_dialog_submit.setText(submit);
        }
        //设置弹窗属性
        final CustomDialog customDialog = builder.cancelTouchout(false).view(dialogView).widthpx(ViewGroup.LayoutParams.MATCH_PARENT).heightpx(ViewGroup.LayoutParams.MATCH_PARENT).style(SDKRes.getResId(mContext, "dialog", "style")).build();
        //弹窗取消点击事件
        yzx_top_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means onCancel sees the dialog already closed. A
                // null onCancel only closes it.
                customDialog.dismiss();
                if (null != onCancel)
                    onCancel.run();
            }
        });
        //弹窗提交点击事件
        yzx_top_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same order as cancel: close first, then run the optional onSubmit.
                customDialog.dismiss();
                if (null != onSubmit)
                    onSubmit.run();
            }
        });
        customDialog.show();
    }
}
