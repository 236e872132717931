/*
 * Sends the SDK's backend calls, one public method per server endpoint, all built the same way.
 * Each method merges the shared parameters from ParameterMap into the caller's map, turns it into
 * JSON with Gson, and hands it to toPost with a path under SDKManager's base URL. toPost
 * AES-encodes the JSON and sends it as a POST through RequestManager. Server replies go through
 * SDKDataFilter to the caller's IResultCallback, and transport errors go to its onFail, so each
 * result arrives by callback rather than as a return value.
 */
package com.core.sdk.manager.mvp;

import android.content.Context;
import android.util.Log;

import com.core.sdk.base.mvp.SDKDataFilter;
import com.core.sdk.itf.IResultCallback;
import com.core.sdk.manager.SDKManager;
import com.core.sdk.net.ParameterMap;
import com.core.sdk.net.callback.StringCallback;
import com.core.sdk.net.core.Request;
import com.core.sdk.net.core.RequestManager;
import com.core.sdk.utils.AesUtil;
import com.core.sdk.utils.SDKGsonUtil;

import java.util.Map;

public class TopSDKModule {

    public TopSDKModule() {

    }

    public static TopSDKModule create() {
        return new TopSDKModule();
    }

    /**
     * 初始化
     */
    public void initTopSDK(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        // The caller's map is changed in place. Because putAll overwrites, a key that is also in
        // the shared parameter map takes the shared value, so a caller cannot override a common
        // parameter by putting the same key here.
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        // No Context is given to the request here, unlike the login and payment calls; submitInfo
        // and topUserCenterWeb also pass null.
        toPost(null, "/comm/init", json, callback);
    }
    /**
     * 收集用户信息
     */
    public void submitInfo(IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        toPost(null, "/user/collinfo", json, callback);
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        // The caller's context goes with the request, so the request builder has an Android
        // context for this call.
        toPost(context, "/user/logintoken", json, callback);
    }

    /**
     * 访客登录
     */
    public void topGuestLogin(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        toPost(context, "/user/loginvisitor", json, callback);
    }

    /**
     * 账号密码登录
     */
    public void topAccountLogin(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        toPost(context, "/user/login", json, callback);
    }

    /**
     * 校验验证码
     */
    public void topCheckCode(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        toPost(context, "/comm/checkcode", json, callback);
    }

    /**
     * 手机号登录
     */
    public void topPhoneLogin(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        toPost(context, "/user/loginphone", json, callback);
    }

    /**
     * 账号注册
     */
    public void topAccountRegister(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        toPost(context, "/user/register", json, callback);
    }

    /**
     * 账号修改密码
     */
    public void topAccountChangePw(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        toPost(context, "/user/changepassword", json, callback);
    }

    /**
     * 获取订单
     */
    public void topGetOrder(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        // Creating an order posts to the dopay path; checking its status later uses orderstatus.
        toPost(context, "/pay/dopay", json, callback);
    }

    /**
     * 检查订单
     */
    public void topCheckOrder(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        toPost(context, "/pay/orderstatus", json, callback);
    }

    /**
     * 重置密码
     */
    public void topResetPassword(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        toPost(context, "/user/resetpassword", json, callback);
    }

    /**
     * 绑定账号
     */
    public void topBindAccount(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        // Binding an account posts to the resetusername path, not to a path named after binding.
        toPost(context, "/user/resetusername", json, callback);
    }

    /**
     * （用户中心）获取用户中心地址
     */
    public void topUserCenterWeb(IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        // Takes no Context parameter and sends none.
        toPost(null, "/user/ucurl", json, callback);
    }

    /**
     * 获取验证码
     */
    public void topGetCode(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        toPost(context, "/comm/validatecode", json, callback);
    }

    /**
     * 实名认证
     */
    public void topAuthentication(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        toPost(context, "/user/authentication", json, callback);
    }

    /**
     * 绑定新手机号
     */
    public void topBindNewPhone(Context context, IResultCallback<String> callback, Map<String, Object> map) {
        map.putAll(ParameterMap.getInstance().getParameterMap());
        String json = SDKGsonUtil.GsonString(map);
        toPost(context, "/user/bindphone", json, callback);
    }


    /**
     * post请求，参数经AES加密后发送
     */
    private void toPost(Context context, String url, String json, IResultCallback<String> callback) {
        // The full URL is the base URL at call time plus the path, so it follows whatever host
        // SDKManager was configured with. The body is the AES-encoded JSON, not the plain JSON.
        Request mRequest = new Request.Builder()
                .setUrl(SDKManager.getBaseUrl() + url)
                .setContext(context)
                .setParams(AesUtil.encode(json))
                .setRequestType(Request.RequestType.POST)
                .setCallback(new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d("onSuccess:", response);
                        // The raw response is logged first, and then SDKDataFilter decides how it
                        // reaches the callback. Its parsing of the server's status therefore
                        // governs which callback method the caller sees.
                        SDKDataFilter.create().filter(response, callback);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        // A transport failure only prints the stack trace and calls onFail with an
                        // empty string, so the caller cannot see the exception's message.
                        callback.onFail("");
                    }
                }).builder();
        // Sending happens through RequestManager, and toPost itself returns at once.
        RequestManager.getInstance().executeRequest(mRequest);    //利用请求类将请求分发
    }



}
