/*
 * Sends the SDK's server calls as asynchronous POST requests. Each public method merges the shared
 * parameters from ParameterMap into the caller's map, serializes it to JSON with GsonUtil, and
 * hands a Request to RequestManager with the current activity as context. Most calls go through
 * toPost, which puts the test or production base URL before the path depending on YZXSDK's debug
 * flag; txOrder alone posts to the fixed URL constant. The callback type picks the toPost
 * overload, and only the StringCallback one logs the request.
 */
package com.lanlevio.platfrom.api;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.net.http.URLConstant;
import com.lanlevio.platfrom.net.http.callback.JsonCallback;
import com.core.sdk.net.callback.StringCallback;
import com.core.sdk.net.core.Request;
import com.core.sdk.net.core.RequestManager;
import com.lanlevio.platfrom.utils.ParameterMap;

import java.util.Map;

public class APIManager {

    /**
     * Lazily created shared instance; the class keeps no per-call state, so one object serves
     * every caller.
     */
    private static APIManager instance;

    public static final String URL = "https://sdkapi.example/1/extra/queryprops";

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each building one.
     */
    public static APIManager getInstance() {
        if (instance == null) {
            synchronized (APIManager.class) {
                if (instance == null) {
                    instance = new APIManager();
                }
            }
        }
        return instance;
    }

    public void init(Map<String, Object> param, JsonCallback jsonCallback) {
        // putAll writes into the caller's own map, so the caller sees the merged entries
        // afterwards, and shared keys overwrite caller entries of the same name.
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("comm/init/",GsonUtil.GsonString(param),jsonCallback);
    }

    public void txOrder(Map<String, Object> param, StringCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        // Unlike the other calls this ignores the debug flag and always posts to URL, and the
        // response goes to a StringCallback instead of a JsonCallback.
        Request request = new Request.Builder()
                .setUrl(URL)
                .setContext(YZXSDK.getInstance().getActivity())
                .setParams(GsonUtil.GsonString(param))
                .setRequestType(Request.RequestType.POST)
                .setCallback(jsonCallback)
                .builder();
        RequestManager.getInstance().executeRequest(request);
    }

    public void getToken(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("user/login/",GsonUtil.GsonString(param),jsonCallback);
    }

    public void onPayOrder(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("pay/dopay/",GsonUtil.GsonString(param),jsonCallback);
    }

    public void submitInfo(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("user/collinfo/",GsonUtil.GsonString(param),jsonCallback);
    }

    public void getChannelToken(Map<String, Object> param, JsonCallback jsonCallback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("user/token",GsonUtil.GsonString(param),jsonCallback);
    }

    public void collect(Map<String, Object> param, StringCallback jsonCallback) {
        // Merges getParam() rather than getParameterMap(), and its StringCallback argument selects
        // the logging toPost overload.
        param.putAll(ParameterMap.getInstance().getParam());
        toPost("extra/collerr",GsonUtil.GsonString(param),jsonCallback);
    }

    /**
     * The URL is plain concatenation of base and methodUrl, e.g. "user/login/" in debug mode
     * becomes TESTBASE_URL + "user/login/", so each path's trailing slash or lack of one is sent
     * exactly as written.
     */
    private void toPost(String methodUrl, String param, JsonCallback jsonCallback) {
        Request request = new Request.Builder()
                .setUrl((YZXSDK.getInstance().isDebug() ? URLConstant.TESTBASE_URL : URLConstant.ZSBASE_URL) + methodUrl)
                .setContext(YZXSDK.getInstance().getActivity())
                .setParams(param)
                .setRequestType(Request.RequestType.POST)
                .setCallback(jsonCallback)
                .builder();
        RequestManager.getInstance().executeRequest(request);
    }

    private void toPost(String methodUrl, String param, StringCallback jsonCallback) {
        // Uses the path as the log tag and writes the full JSON body before the request is built.
        YZXSDKLogger.d(methodUrl, "toPost: " + methodUrl + ":" + param);
        Request request = new Request.Builder()
                .setUrl((YZXSDK.getInstance().isDebug() ? URLConstant.TESTBASE_URL : URLConstant.ZSBASE_URL) + methodUrl)
                .setContext(YZXSDK.getInstance().getActivity())
                .setParams(param)
                .setRequestType(Request.RequestType.POST)
                .setCallback(jsonCallback)
                .builder();
        RequestManager.getInstance().executeRequest(request);
    }
}
