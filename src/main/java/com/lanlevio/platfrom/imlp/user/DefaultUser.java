/*
 * Acts as a test user plugin. Creating it reports STATUS_INIT_SUCCESS to YZXSDK. login shows
 * MfLoginDialog and turns its result into an NTToken for onLoginResult, while switchLogin reports
 * a fixed user ID with no dialog. logout and exit forward to the SDK, submitExtraData submits only
 * when an openid is present, and the remaining calls just toast through tip.
 */
package com.lanlevio.platfrom.imlp.user;

import android.text.TextUtils;
import android.widget.Toast;

import com.lanlevio.platfrom.core.YZXEventStatus;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.lanlevio.platfrom.log.SDKStatus;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfLoginDialog;

/**
 * 登录、登出接口需要实现，其他接口可不做处理
 */
public class DefaultUser implements YZXUserPlugin {

    /**
     * Init success is reported from the constructor itself, so it fires as soon as the plugin is
     * created.
     */
    public DefaultUser() {
        YZXSDKLogger.d("DefaultUser");
        YZXSDK.getInstance().onResult(SDKStatus.STATUS_INIT_SUCCESS);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Claims every method name as supported, unlike DefaultPay.
        return true;
    }

    @Override
    public void login() {
        YZXSDKLogger.d("未实现渠道具体逻辑 此为测试登录界面 ");
        MfLoginDialog.showDialog(YZXSDK.getInstance().getActivity(), new MfLoginDialog.LoginCallback() {
            @Override
            public void login(int isGuest, String name) {
                // The dialog's isGuest flag becomes the anti-addiction status, and the entered
                // name becomes the SDK user ID.
                NTToken token = new NTToken();
                token.setSdkUserID(name);
                token.setAntiAddictionStatus(isGuest);
                YZXSDK.getInstance().onLoginResult(token);
            }
        });
    }

    @Override
    public void loginCustom(String customerTag) {
    }

    @Override
    public void switchLogin() {
        NTToken token = new NTToken();
        // A hard-coded ID, so every switch logs in the same user.
        token.setSdkUserID("2105c4a9fb441eaed10da29ad2eda4ae");
        YZXSDK.getInstance().onLoginResult(token);
    }

    @Override
    public boolean showAccountCenter() {
        tip("调用[个人中心]接口成功");
        return true;
    }

    @Override
    public void logout() {
        YZXSDK.getInstance().onLogout();
        tip("调用[登出接口]接口成功");
    }

    @Override
    public void submitExtraData(YZXAnalyticsParams data) {
        // A null or empty openid shows a toast and returns before submitInfo. Otherwise the data
        // is submitted and STATUS_LOGIN_SUCCESS is reported.
        if (TextUtils.isEmpty(data.getOpenid())){
            Toast.makeText(YZXSDK.getInstance().getActivity(), "请先登陆", Toast.LENGTH_LONG).show();
            return;
        }
        YZXSDK.getInstance().submitInfo(data);
        YZXSDK.getInstance().onResult(SDKStatus.STATUS_LOGIN_SUCCESS);
    }

    @Override
    public void exit() {
        YZXSDK.getInstance().onResult(YZXEventStatus.CODE_EXIT);
    }

    @Override
    public void realNameRegister() {
        tip("游戏中暂时不需要调用该接口");
    }

    @Override
    public void queryAntiAddiction() {
        tip("游戏中暂时不需要调用该接口");
    }

    @Override
    public void changeLanguage(String language) {


    }

    /**
     * Long toasts shown on the SDK's current activity.
     */
    private void tip(String str) {
        Toast.makeText(YZXSDK.getInstance().getActivity(), str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void postGiftCode(String data) {
        tip("调用[上传礼包兑换码]接口成功");
    }

    @Override
    public void queryProducts() {
        tip("调用[商品查询]接口成功");
    }


}
