/*
 * Connects a login and account screen to TopSDKModule: each public method sends the stored
 * Context, an anonymous IResultCallback and a parameter map to the module method of the same name.
 * Replies come back through that callback. On success, the result string goes to the view from
 * getView(), tagged with a constant that names the operation. An error message goes to
 * InfoAltManager.showToast, and a failure opens a dialog with fixed text. The only shared state is
 * the Context and module set in the constructor.
 */
package com.core.sdk.manager.mvp;

import android.content.Context;

import com.core.sdk.itf.IResultCallback;
import com.core.sdk.platfrom.InfoAltManager;

import java.util.HashMap;
import java.util.Map;

/**
 * getView() is typed as TopSDKView here, so each success handler can pass a tag and a plain result
 * string to the view's onRequestResult.
 */
public class TopSDKPresenter extends SDKBasePresenter<TopSDKView> {

    /**
     * Used for every module request except topUserCenterWeb, and as the Context of every failure
     * dialog.
     */
    private Context mContext;
    /**
     * Created once in the constructor; every request from this presenter goes through this one
     * reference.
     */
    private TopSDKModule module;

    public TopSDKPresenter(Context context) {
        System.out.println("TopSDKPresenter");
        mContext = context;
        // The module is obtained before any request method can run, so the request methods need no
        // null check of their own.
        module = TopSDKModule.create();
    }

    /**
     * 访客登录
     */
    public void topGuestLogin() {
        // Guest login needs no caller input: each call builds a fresh, empty HashMap as the
        // parameter map.
        module.topGuestLogin(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Every operation reports through the same onRequestResult with a String
                        // result, so the first argument is the only way the view can tell this
                        // reply from the others.
                        getView().onRequestResult("RESULT_GUEST", result);
                    }

                    @Override
                    public void onError(String msg) {
                        // Errors only show the message text; the view gets nothing, so it sees no
                        // onRequestResult call for a request that ends here.
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        // The dialog does not use msg; it shows a fixed title, body and button
                        // label given as escape sequences, and null is passed as the last
                        // showDialog argument.
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                new HashMap<>());
    }

    /**
     * 账号密码登录
     */
    public void topAccountLogin(Map<String, Object> map) {
        // The caller's map goes to the module as is; this presenter neither reads nor adds keys,
        // so the caller must supply whatever fields the module expects.
        module.topAccountLogin(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The account, phone, register and password operations each have their own
                        // tag, so one view can handle all of them in a single switch on the first
                        // argument.
                        getView().onRequestResult("RESULT_ACCOUNT", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);
    }

    /**
     * 校验验证码
     */
    public void topCheckCode(Map<String, Object> map) {
        // This request verifies a code, while topGetCode requests one; their replies are told
        // apart only by their tags.
        module.topCheckCode(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The tag is spelled RESULT_ACCOUNT_FORGET_CHCK exactly; a view comparing
                        // against any other spelling will never match this reply.
                        getView().onRequestResult("RESULT_ACCOUNT_FORGET_CHCK", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Same fixed dialog as the other operations: a network-level failure gives
                        // no operation-specific feedback.
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);
    }

    /**
     * 手机号登录
     */
    public void topPhoneLogin(Map<String, Object> map) {
        module.topPhoneLogin(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Phone login reports under its own tag, even though, like account login,
                        // it ends in a login result.
                        getView().onRequestResult("RESULT_ACCOUNT_PHONE", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);
    }

    /**
     * 账号注册
     */
    public void topAccountRegister(Map<String, Object> map) {
        module.topAccountRegister(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A successful registration reaches the view only as this tagged string;
                        // no session state is stored by this presenter.
                        getView().onRequestResult("RESULT_ACCOUNT_REGISTER", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);
    }

    /**
     * 账号修改密码
     */
    public void topAccountChangePw(Map<String, Object> map) {
        module.topAccountChangePw(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Password change and password reset use different tags, so the view can
                        // tell the two flows apart.
                        getView().onRequestResult("RESULT_ACCOUNT_CHANGE_PW", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);
    }

    /**
     * 获取订单
     */
    public void topGetOrder(Map<String, Object> map) {
        // Order creation and the later order check are separate round trips; the view has to pass
        // data from this reply into the map for topCheckOrder.
        module.topGetOrder(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        getView().onRequestResult("RESULT_ACCOUNT_GET_ORDER", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);
    }

    /**
     * 检查订单
     */
    public void topCheckOrder(Map<String, Object> map) {
        module.topCheckOrder(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // This tag uses a RESULT_PAY prefix, while the order request above uses
                        // RESULT_ACCOUNT_GET_ORDER, so a view that matches tags by prefix must
                        // handle both forms.
                        getView().onRequestResult("RESULT_PAY_CHECK_ORDER", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);
    }

    /**
     * 绑定账号
     */
    public void topBindAccount(Map<String, Object> map) {
        // Account binding follows the same pattern: the map goes to the module, and the reply is
        // tagged RESULT_ACCOUNT_BIND.
        module.topBindAccount(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        getView().onRequestResult("RESULT_ACCOUNT_BIND", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);
    }

    /**
     * （用户中心）获取用户中心地址
     */
    public void topUserCenterWeb(Map<String, Object> map) {
        // The only module call without a Context: it takes just the callback and the map, yet
        // mContext is still used by the failure dialog below.
        module.topUserCenterWeb(
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The result here is the user-center address string, passed to the view
                        // under the RESULT_USERCENTER_WEB tag.
                        getView().onRequestResult("RESULT_USERCENTER_WEB", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);
    }

    /**
     * 重置密码
     */
    public void topResetPassword(Map<String, Object> map) {
        module.topResetPassword(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The reset result goes to the view with no local state change, so any
                        // follow-up login has to be started by the view.
                        getView().onRequestResult("RESULT_ACCOUNT_RESET_PASSWORD", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);

    }

    /**
     * 获取验证码
     */
    public void topGetCode(Map<String, Object> map) {
        // The code-request reply goes to the view with no local state, so any resend timing or
        // limit has to be handled by the view.
        module.topGetCode(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        getView().onRequestResult("RESULT_GET_PHONE_CODE", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);
    }

    /**
     * 绑定新手机号
     */
    public void topBindNewPhone(Map<String, Object> map) {
        module.topBindNewPhone(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Binding a new phone has its own tag, separate from the account binding
                        // tag RESULT_ACCOUNT_BIND.
                        getView().onRequestResult("RESULT_BIND_NEW_PHONE", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);
    }

    /**
     * 实名认证
     */
    public void topAuthentication(Map<String, Object> map) {
        // Authentication uses the same three-way callback; only a success reaches the view, as
        // RESULT_AUTHENTICATION.
        module.topAuthentication(mContext,
                new IResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        getView().onRequestResult("RESULT_AUTHENTICATION", result);
                    }

                    @Override
                    public void onError(String msg) {
                        InfoAltManager.showToast(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        InfoAltManager.showDialog(mContext, "\u6e29\u99a8\u63d0\u793a",
                                "\u7f51\u7edc\u9519\u8bef,\u8bf7\u7a0d\u540e\u518d\u8bd5", "\u6211\u77e5\u9053\u4e86", null);
                    }
                },
                map);

    }
}
