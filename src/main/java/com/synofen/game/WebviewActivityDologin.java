/*
 * Hosts a full-screen web page inside a DWebView and bridges its JavaScript calls to YZXGameSDK.
 * onCreate starts SDK init with this activity as the callback. onInitResult keeps the page URL
 * and, on the plain success code, starts login through MfSdkHelper; onLoginResult then stores the
 * token and loads the URL. Script calls such as Login, Pay and SaveData keep their
 * CompletionHandler in a field, and the matching SDK callback later answers that handler with a
 * CallBackModel serialized to JSON. Logout, account switch and a failed Login each run SDK init
 * again, which restarts the same chain.
 */
package com.synofen.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixdato.CompletionHandler;
import com.ixdato.DWebView;
import com.ixdato.YZXJavascriptInterface;
import com.ixdato.YeZiXService;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lanlevio.game.SupportMethod;
import com.lanlevio.mfsdk.app.helper.MfSdkHelper;
import com.lanlevio.platfrom.core.YZXEventStatus;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.AppLifecycleHandler;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.CallBackModel;
import com.lanlevio.platfrom.model.PayJSModel;
import com.lanlevio.platfrom.model.RoleModel;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.utils.CheckDoubleClick;
import com.lanlevio.platfrom.utils.SDKNetworkUtils;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;
import com.synofen.game.h5.WebviewActivity;
import com.welnelix.yzx.wufan.BuildConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the SDK callback (YZXInitCallback) and as the YeZiXService that
 * YZXJavascriptInterface is given in initView.
 */
public  class WebviewActivityDologin extends Activity implements YZXInitCallback,YeZiXService{


    private DWebView mWeb;
    /**
     * Set by the first onPageStarted or string shouldOverrideUrlLoading call and never reset, so
     * those two handlers reload only that first URL themselves.
     */
    private boolean isLoadUrl = false;
    /**
     * Login token from onLoginResult, cleared by onLogout and onDestroy; Login answers only while
     * it holds a non-empty openid.
     */
    private NTToken ntToken;
    /**
     * Page URL taken from the extra of CODE_INIT_SUC_H5, kept only when it contains "http".
     */
    String  mUrl;
    private YZXJavascriptInterface yzxJavascriptInterface;
    /**
     * Static, so it is shared by all instances; it holds 10000 until onLoginResult stores the
     * latest login code, which Login compares with CODE_LOGIN_SUC.
     */
    public static int LOGIN_CODE = 10000;
    /**
     * Each field is overwritten by the next call of its bridge method, so an SDK result answers
     * only the most recent pending call; statusCallBack also uses mSaveDataCompletionHandler.
     */
    private CompletionHandler<Object>mLoginCompletionHandler,mSaveDataCompletionHandler,mPayCompletionHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mWeb = new DWebView(this);
        setContentView(mWeb);
        // mWeb is created before init because onLoginResult calls mWeb.loadUrl.
        YZXGameSDK.getInstance().init(this, this);
        initView();
    }

    private void initView() {
        // Remote debugging of the page is enabled only in debug builds.
        DWebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        yzxJavascriptInterface = new YZXJavascriptInterface(this);
        mWeb.addJavascriptObject(yzxJavascriptInterface, null);
        DisplayMetrics dm = new DisplayMetrics();
        WebSettings settings = mWeb.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        // High, xhigh and TV densities use FAR, low uses CLOSE, and medium or any other density
        // (e.g. xxhigh) uses MEDIUM.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load rather than proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The first page start reloads its URL once through loadUrl; later starts go
                // straight to the superclass.
                if (!isLoadUrl) {
                    isLoadUrl = true;
                    view.loadUrl(url);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the URL itself, so after the
                // first call this overload loads nothing.
                if (!isLoadUrl) {
                    isLoadUrl = true;
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 21 and up, openOtherSite receives the page URL and the request URL; if it
                // returns true nothing more happens, otherwise the URL loads in this view. Below
                // API 21 the request is consumed without loading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri uri = request.getUrl();
                    if (WebviewActivity.openOtherSite(WebviewActivityDologin.this, mUrl, uri)) {
                        return true;
                    }
                    view.loadUrl(uri.toString());
                }
                return true;
            }
        });
        // Registers this activity as the service the bridge object works with.
        yzxJavascriptInterface.setService(this);
    }

    /**
     * Answers the pending SaveData call with the given status; it does nothing if SaveData has
     * never been called.
     */
    public void statusCallBack(int status, String statusText) {
        CallBackModel  model = new CallBackModel();
        model.setStatus(status);
        model.setStatusText(statusText);
        if(mSaveDataCompletionHandler!=null){
             mSaveDataCompletionHandler.complete(GsonUtil.GsonString(model));
        }

    }

    @Override
    public void InitIxdaTo(Object arg, CompletionHandler<Object> handler) {
        Map<String,String> map = new HashMap<>();
        map.put("Bridge","AndroidSDKBridge");
        int networkType = SDKNetworkUtils.getConnectedType(this);
        String type  = networkType ==1?"WIFI":networkType==4?"4G":networkType==3?"3G":networkType==2?"2G":"没有网络";
        map.put("NetworkType",type);
        handler.complete(GsonUtil.GsonString(map));
    }

    @Override
    public void Login(Object arg, CompletionHandler<Object> handler) {
          // The handler is stored before the checks, so it is kept even when the call returns
          // without an answer, as on a fast repeat click or while there is no token with an
          // openid.
          mLoginCompletionHandler = handler;
          if(CheckDoubleClick.isFastDoubleClick()){
              return;
          }
          if(ntToken==null||TextUtils.isEmpty(ntToken.getOpenid())){
              return;
          }
          CallBackModel model = new CallBackModel();
        // Success depends on the code stored by the last onLoginResult. On success the token
        // fields are sent back as data; otherwise SDK init starts again and status 0 is returned.
        if(LOGIN_CODE==YZXEventStatus.CODE_LOGIN_SUC){
             model.setStatus(1);
             model.setStatusText("登录成功");
            CallBackModel.DataBean dataBean = new CallBackModel.DataBean();
            dataBean.setOpenid(ntToken.getOpenid());
            dataBean.setTimestamp(ntToken.getTimeStamp());
            dataBean.setSign(ntToken.getSign());
            dataBean.setChannelid(ntToken.getChannelid());
            model.setData(dataBean);
        }else {
            YZXGameSDK.getInstance().init(this, this);
            model.setStatus(0);
            model.setStatusText("登录失败");
        }
        if(mLoginCompletionHandler!=null){
            mLoginCompletionHandler.complete(GsonUtil.GsonString(model));
        }
    }

    @Override
    public void Logout(Object arg) {
        YZXGameSDK.getInstance().logOut();
    }

    @Override
    public void Share(Object arg, CompletionHandler<Object> handler) {
    }

    @Override
    public void Pay(Object arg, CompletionHandler<Object> handler) {
        mPayCompletionHandler = handler;
        // arg is the JSON text of a PayJSModel. Bill, count and role level arrive as strings, and
        // Integer.valueOf throws NumberFormatException on non-numeric text. The result comes later
        // through onPayResult to the stored handler.
        PayJSModel payJSModel=GsonUtil.GsonToBean(arg.toString(),PayJSModel.class);
        YZXPayParams yzxPayParams=new YZXPayParams();
        yzxPayParams.setProductName(payJSModel.getWareName());
        yzxPayParams.setPrice(Integer.valueOf(payJSModel.getBill()));
        yzxPayParams.setBuyNum(Integer.valueOf(payJSModel.getCount()));
        yzxPayParams.setExtension1(payJSModel.getExtStr());
        yzxPayParams.setServerId(payJSModel.getServerID());
        yzxPayParams.setServerName(payJSModel.getServerName());
        yzxPayParams.setRoleId(payJSModel.getRoleID());
        yzxPayParams.setRoleName(payJSModel.getRoleName());
        yzxPayParams.setRoleLevel(Integer.valueOf(payJSModel.getRoleLevel()));
        yzxPayParams.setSign(payJSModel.getSignature());
        YZXGameSDK.getInstance().pay(this,yzxPayParams);
    }

    @Override
    public void SaveData(Object arg, CompletionHandler<Object> handler) {
           mSaveDataCompletionHandler = handler;
           // A null parse result returns without an answer; otherwise submitExtraData receives the
           // role data, and onSubmitExtraDataResult answers the stored handler.
           RoleModel roleModel = GsonUtil.GsonToBean(arg.toString(),RoleModel.class);
           if(roleModel ==null){
               return;
           }
            YZXAnalyticsParams params=new YZXAnalyticsParams();
            params.setServername(roleModel.getServerName());
            params.setRoleid(roleModel.getRoleID());
            params.setServerid(roleModel.getServerID());
            params.setRolename(roleModel.getRoleName());
            params.setRolelevel(roleModel.getRoleLevel());
            params.setType(roleModel.getDataType());
            YZXGameSDK.getInstance().submitExtraData(params);
    }

    @Override
    public void UserCenter(Object arg) {
    }

    @Override
    public void IsHasMethod(Object arg, CompletionHandler<Object> handler) {
        YZXSDKLogger.d(arg.toString());
        try {
            JSONObject jsonObject = new JSONObject(arg.toString());
            // optString yields "" when MethodName is absent. The reply is status 200 (supported)
            // or -200 (not supported); malformed JSON is only logged and the handler is not
            // completed.
            String methodName = jsonObject.optString("MethodName");
            boolean supportMethod = SupportMethod.isSupportMethod(methodName);
            Map<String,Object> map = new HashMap<>();
            if(supportMethod){
                map.put("status",200);
                map.put("statusText","支持");
            }else{
                map.put("status",-200);
                map.put("statusText","不支持");
            }
            handler.complete(GsonUtil.GsonString(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Toast(Object arg) {

        if(arg==null){
            return;
        }
        // Shows the raw argument text as a long toast.
        Toast.makeText(this,arg.toString(),Toast.LENGTH_LONG).show();
        try {
            JSONObject jsonObject = new JSONObject(arg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SwitchAccount(Object arg) {
        YZXGameSDK.getInstance().swithAccount(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and passed to the SDK exit flow; the activity finishes only
        // when onExit is called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YZXGameSDK.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onInitResult(int code, String extra) {
        // An H5 init success without an http URL finishes the activity; with one, the URL is kept
        // for onLoginResult. A plain init success starts the login flow instead.
        if (code == YZXEventStatus.CODE_INIT_SUC_H5) {
            if (null == extra || !extra.contains("http")) {
                finish();
                System.gc();
            }else {
                mUrl = extra;
            }
        }
        if (code == YZXEventStatus.CODE_INIT_SUC) {
            MfSdkHelper.getInstance().login(this);
        }
    }

    @Override
    public void onLoginResult(int code, NTToken ntToken) {
             this.ntToken = ntToken;
             LOGIN_CODE = code;
            // The page loads only after a successful login with both a URL and a token, so a login
            // that arrives before CODE_INIT_SUC_H5 sets mUrl loads nothing here.
            if(code==YZXEventStatus.CODE_LOGIN_SUC&&!TextUtils.isEmpty(mUrl)&&this.ntToken!=null){
             mWeb.loadUrl(mUrl);
         }
    }

    @Override
    public void onSwitchAccount(NTToken ntToken) {
        // Both account switch and logout run init again, which leads back through onInitResult to
        // a fresh login.
        YZXGameSDK.getInstance().init(this, this);
    }

    @Override
    public void onLogout() {
        ntToken = null;
        YZXGameSDK.getInstance().init(this, this);
    }

    @Override
    public void onAuthentication(int i, boolean b) {
    }

    @Override
    public void onPayResult(int code, String extra) {
          //  10    支付成功
          //  其余   支付失败
        CallBackModel model = new CallBackModel();
        if(code == YZXEventStatus.CODE_PAY_SUC){
            model.setStatus(1);
            model.setStatusText("支付成功");
        }else {
            model.setStatus(0);
            model.setStatusText("支付失败");
        }
        // The reply is sent only if Pay stored a handler.
        if(mPayCompletionHandler!=null){
              mPayCompletionHandler.complete(GsonUtil.GsonString(model));
        }
    }


    @Override
    public void onSubmitExtraDataResult(int code) {
        CallBackModel model = new CallBackModel();
        if(code == YZXEventStatus.CODE_SUBMIT_INFO_SUC){
            model.setStatus(1);
            model.setStatusText("发送成功");
        }else {
            model.setStatus(0);
            model.setStatusText("发送失败");
        }
        // The reply goes to the handler from the latest SaveData call, if there is one.
        if(mSaveDataCompletionHandler!=null){
            mSaveDataCompletionHandler.complete(GsonUtil.GsonString(model));
        }
    }


    @Override
    public void onProductQueryResult(List<NTProductQueryResult> list) {

    }
    @Override
    public void onExit() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        YZXGameSDK.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YZXGameSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YZXGameSDK.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YZXGameSDK.getInstance().onStop();
        if(AppLifecycleHandler.isApplicationInBackground()){
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YZXGameSDK.getInstance().onDestroy();
        ntToken = null;
        // The web view is destroyed last, after the SDK lifecycle call and after the token is
        // cleared.
        mWeb.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so the SDK is notified before any view or init
        // call exists.
        YZXGameSDK.getInstance().attachBaseContext();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Switching to portrait reloads the page when both a URL and a token are present;
        // switching to landscape does nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!TextUtils.isEmpty(mUrl)&&ntToken!=null) {
                mWeb.loadUrl(mUrl);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
    }
}
