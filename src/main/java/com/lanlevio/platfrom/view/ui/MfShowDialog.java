/*
 * Singleton helper that builds dialog fragments and shows them on an activity's fragment manager:
 * either a notice view with a message, type and close handler, or a pay dialog given a URL.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;

/**
 * 类的定位：显示各种弹框
 */
public class MfShowDialog {

    /**
     * Created once when the class loads, so getInstance needs no locking.
     */
    private static final MfShowDialog showDialog = new MfShowDialog();

    public static MfShowDialog getInstance()
    {
        return showDialog;
    }

    /**
     * 显示弹框
     *
     * @param activity
     * @param msg      内容
     * @param type     弹框类型
     * @param result   关闭弹框的处理类型
     * @param listener 关闭弹框的处理事件
     **/
    public void showNoticDialog(Activity activity, String msg, int type, String result, Runnable listener) {
        MfNoticeView noticeView = new MfNoticeView();
        noticeView.setNotice(msg);
        noticeView.setType(type);
        noticeView.setResult(listener, result);
        // Every notice is shown under the same tag, "notice".
        noticeView.show(activity.getFragmentManager(), "notice");
    }

    public void showPayDialog(Activity activity, String url) {
        System.out.println("url:" + url);
        MfYZXPayDialog mfYZXPayDialog = new MfYZXPayDialog();
        mfYZXPayDialog.setUrl(url);
        mfYZXPayDialog.show(activity.getFragmentManager(), "pay");
    }
}
