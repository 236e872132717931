/*
 * Runs automatic login. initData reads the saved token, fetches user info with it, then shows a
 * dialog with the username and a spinner for three seconds before logging in. When the countdown
 * ends, the parsed bean goes straight to AutoHandler. The handler toasts success, saves the token,
 * closes the dialog, and may open a verification or guest-binding screen depending on the SDK
 * config. The dialog, the timer and the handler share the autoHandler and customDialog fields. If
 * autoHandler becomes null, through dismissal or the switch button, the login at the end of the
 * countdown does not happen.
 */
package com.core.sdk.ui.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.manager.mvp.TopSDKModule;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.CustomDialog;
import com.core.sdk.widget.laoding.RotateLoading;

import java.util.Map;
import java.util.WeakHashMap;

public class YZXAutoLoginDialog {
    /**
     * Set by initData and used later by the switch button and the handler to open activities.
     */
    private Activity mActivity;

    private TextView yzx_top_auto_login_username;

    private Button yzx_top_auto_switch;

    /**
     * Created anew on each showDialog call. Null means the pending automatic login is cancelled,
     * and onFinish checks for that before logging in.
     */
    private AutoHandler autoHandler;

    private CustomDialog customDialog;

    /**
     * new Handler() binds to the looper of the calling thread, so this must run on a thread that
     * has one. It also inflates views, which Android requires on the UI thread.
     */
    private void showDialog(final Activity mActivity, final TopUserBean topLoginBean) {
        autoHandler = new AutoHandler();

        //初始化弹窗
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
        //设置视图
        View autoLoginDialog = LayoutInflater.from(mActivity).inflate(SDKRes.getResId(mActivity, "yzx_top_dialog_auto_login", "layout"), null);

        final RotateLoading yzx_top_iv_auto_loading = autoLoginDialog.findViewById(SDKRes.getId(mActivity, "yzx_top_iv_auto_loading"));
        yzx_top_auto_login_username = autoLoginDialog.findViewById(SDKRes.getId(mActivity, "yzx_top_auto_login_username"));
        yzx_top_auto_switch = autoLoginDialog.findViewById(SDKRes.getId(mActivity, "yzx_top_auto_switch"));


        // Assumes the parsed bean and its data are non-null. The same username is used later in
        // the login toast.
        yzx_top_auto_login_username.setText(topLoginBean.getData().getUsername());

        //显示切换账号按钮
        yzx_top_auto_switch.setVisibility(View.VISIBLE);

        //加载动画
        yzx_top_iv_auto_loading.start();

        customDialog = builder.cancelTouchout(false).view(autoLoginDialog).widthpx(ViewGroup.LayoutParams.MATCH_PARENT).heightpx(ViewGroup.LayoutParams.MATCH_PARENT).style(SDKRes.getResId(mActivity, "dialog", "style")).build();
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Any dismissal, from the handler after login or from the switch button, stops the
                // spinner and clears autoHandler. A countdown still running then skips the login.
                yzx_top_iv_auto_loading.stop();
                if (autoHandler != null) {
                    autoHandler.removeCallbacksAndMessages(null);
                    autoHandler = null;
                }
            }
        });
        customDialog.show();
    }


    public void initData(final Activity activity) {
        mActivity = activity;
        TopSDKModule topSDKModule = TopSDKModule.create();
        // Request parameters. Only the token key is added, and only when a token exists.
        Map<String, Object> maps = new WeakHashMap<>();
        String token = (String) SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_TOKEN, "");
        //本地没有token时直接返回登录结果
        if (TextUtils.isEmpty(token)) {
            // With no token, the stored value is reset to an empty string and result code 5 goes
            // to TopManager. No request is made and no dialog is shown.
            SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
            TopManager.getInstance().onResult(5, "");
        } else {
            //登陆成功后，需要根据账号类型去处理身份验证
            maps.put("token", token);
            topSDKModule.getUserInfo(mActivity, new IResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    final TopUserBean topLoginBean = SDKGsonUtil.GsonToBean(data, TopUserBean.class);
                    // The dialog is shown before the timer starts, so the fields it sets are ready
                    // for onTick and onFinish. The timer runs 3000 ms and ticks about once every
                    // 1000 ms.
                    showDialog(activity, topLoginBean);
                    //创建一个定时器
                    new CountDownTimer(3000, 1000) {
                        //倒计时过程中回调
                        @Override
                        public void onTick(long l) {
                            // The same switch listener is set again on every tick, each time
                            // replacing the previous one.
                            yzx_top_auto_switch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Nulling the handler before dismissing makes onFinish skip
                                    // the login. The token is then cleared in storage and in
                                    // TopManager, and the login screen is opened.
                                    autoHandler = null;
                                    //清除本地的token信息
                                    SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
                                    TopManager.getInstance().setTopToken(null);
                                    SDKTools.openActivity(mActivity, "ACTION_LOGIN_CODE");
                                    customDialog.dismiss();
                                }
                            });
                        }

                        //倒计时结束后回调
                        @Override
                        public void onFinish() {
                            // Null here means the dialog was already dismissed or the user chose
                            // to switch account, so no login is completed.
                            if (autoHandler != null) {
                                //给handler发消息
                                Message message = new Message();
                                message.obj = topLoginBean;
                                // handleMessage is called directly rather than queued, so it runs
                                // at once on the thread running onFinish.
                                autoHandler.handleMessage(message);
                            }
                        }
                    }.start();
                }

                @Override
                public void onError(String message) {
                    //清除本地的token信息
                    SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
                    // An error from the user-info request is handled like a missing token: the
                    // stored token is cleared and code 5 is reported.
                    TopManager.getInstance().onResult(5, "");
                }

                @Override
                public void onFail(String message) {
                    //清除本地的token信息
                    SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
                    // A failure takes the same path as an error.
                    TopManager.getInstance().onResult(5, "");
                }
            }, maps);
        }
    }

    /**
     * Completes the login with the TopUserBean carried in msg.obj.
     */
    private class AutoHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            System.out.println("handleMessage:" + SDKGsonUtil.GsonString(msg.obj));
            final TopUserBean obj = (TopUserBean) msg.obj;
            //登陆成功
            InfoAltManager.showLoginSucToast(obj.getData().getUsername());
            TopManager.getInstance().saveUserToken(obj);
            // This dismissal fires the dismiss listener, which nulls autoHandler. The checks below
            // do not read that field.
            customDialog.dismiss();
            //判断用户是否已认定
            if (obj.getData().getIsauth() == 0) {
                //此处判断sdk_init接口返回内容来实现弹出认证框
                if (TopManager.getInstance().getSDKConfig().getData().getAuth() != null &&
                        TopManager.getInstance().getSDKConfig().getData().getAuth().size() > 0) {
                    // Only the first auth entry of the SDK config is checked, and only when its
                    // type is 1. A null or empty list skips every verification step.
                    if (TopManager.getInstance().getSDKConfig().getData().getAuth().get(0).getType() == 1) {
                        //isauth  0表示需要认证   authstatus   0表示未成功  1表示成功
                        if (TopManager.getInstance().getSDKConfig().getData().getAuth().get(0).getStatus() == 0) {
                            //判断是否是游客账号升级流程
                            if (obj.getData().getResetflag() == 1) {
                                //判断主包配置是否在渠道下同意显示游客升级按钮
                                if (!TextUtils.isEmpty(TopManager.getInstance().getSDKConfig().getData().getVisitor_popup())) {
                                    //是否允许游客绑定弹窗
                                    if (TopManager.getInstance().getSDKConfig().getData().getVisitor_popup().matches("[12]")) {
                                        // String.matches needs the whole string to match, so only
                                        // "1" or "2" opens the guest-binding screen. For example,
                                        // "12" does not. With status 0, every other path opens
                                        // nothing.
                                        SDKTools.openActivity(mActivity, "ACTION_GUEST_BIND_ALT");
                                        return;
                                    }
                                }
                            }
                        } else {
                            // A nonzero status on the first auth entry opens the identity screen
                            // with the extra argument "1".
                            SDKTools.openActivity(mActivity, "ACTION_IDEN", "1");
                        }

                    }
                }
            }
        }
    }
}
