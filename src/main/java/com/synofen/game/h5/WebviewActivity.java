/*
 * Hosts an H5 game page in a full-screen DWebView and bridges the page's JavaScript calls to the
 * YZXGameSDK singleton. onCreate inflates the layout, fades in a welcome image and starts SDK init
 * with this activity as the callback, then initView registers the JavaScript interface with this
 * activity as its service. Bridge calls such as Login, Pay and SaveData store their
 * CompletionHandler in a field and start the SDK operation. The matching SDK callback
 * (onLoginResult, onPayResult, onSubmitExtraDataResult) later completes that stored handler with a
 * JSON-serialised CallBackModel. The game URL arrives through onInitResult, and lifecycle events
 * are forwarded to the SDK while the page is asked to pause or resume audio.
 */
package com.synofen.game.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdato.CompletionHandler;
import com.ixdato.DWebView;
import com.ixdato.OnReturnValue;
import com.ixdato.YZXJavascriptInterface;
import com.ixdato.YeZiXService;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lanlevio.game.SupportMethod;
import com.lanlevio.platfrom.core.YZXEventStatus;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.CallBackModel;
import com.lanlevio.platfrom.model.PayJSModel;
import com.lanlevio.platfrom.model.RoleModel;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.utils.SDKNetworkUtils;
import com.core.sdk.utils.SDKRes;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;
import com.welnelix.yzx.wufan.BuildConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewActivity extends Activity implements YeZiXService, YZXInitCallback {

    /**
     * Bridge-enabled web view; the instance used at runtime is the one found in the inflated
     * layout.
     */
    private DWebView mWeb;
    /**
     * Pending reply for the latest JS Login call; each Login overwrites it, so only the most
     * recent caller receives onLoginResult. It also gates the login button.
     */
    private CompletionHandler<Object> mLoginCompletionHandler;
    /**
     * Pending reply for the latest Pay call, completed by onPayResult and overwritten by each new
     * Pay.
     */
    private CompletionHandler<Object> mPayCompletionHandler;
    /**
     * Set by SaveData and completed by both statusCallBack and onSubmitExtraDataResult, so each
     * reply goes to the handler from the most recent SaveData.
     */
    private CompletionHandler<Object> mSaveDataCompletionHandler;
    /**
     * Game page URL, taken from the init message; used for the first load, for reloading on logout
     * and as the host reference in openOtherSite.
     */
    private String mUrl;
    /**
     * One-shot flag shared by onPageStarted and the String overload of shouldOverrideUrlLoading:
     * whichever sees false first sets it and loads the URL, after which neither loads anything.
     */
    private boolean isLoadUrl = false;
    private YZXJavascriptInterface yzxJavascriptInterface;
    private ImageView imageView;
    private TextView login_click;
    WebSettings webSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, or Android throws, so window
        // setup comes first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // layoutInDisplayCutoutMode only exists from API 28, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);

        imageView = new ImageView(this);
        mWeb = new DWebView(this);

//=======布局
        setContentView(SDKRes.getResId(this,"activity_web", "layout"));
        // Views are looked up by resource name through SDKRes, so the "activity_web" layout must
        // contain views named "welcome", "login_click" and "web".
        imageView = findViewById(SDKRes.getId(this,"welcome"));
        login_click = findViewById(SDKRes.getId(this,"login_click"));
        mWeb = findViewById(SDKRes.getId(this,"web"));

        /**
         * 闪屏效果：1.2秒的透明度渐变，结束后隐藏
         */
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        // With a repeat count of 0 the fade runs once, so the repeat mode never applies.
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(0);//设置动画重复次数
        alpha.setDuration(1200);//设置动画持续时间
        imageView.startAnimation(alpha);
        //启动动画
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the 1200 ms fade-in ends, the splash image is set GONE so it no longer
                // takes layout space.
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Init reports back through onInitResult, which is where the game URL is loaded; initView
        // then wires the button, the bridge and the web client.
        YZXGameSDK.getInstance().init(this,this);
        initView();
    }

    private void initView() {

        login_click.setOnClickListener((view) -> {
            // Login is only re-triggered when a JS Login call is waiting, so the result has a
            // handler to go to.
            if (null != mLoginCompletionHandler){
                YZXGameSDK.getInstance().login(WebviewActivity.this);
            }
        });

        // Remote inspection of the page is enabled only in debug builds.
        DWebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);

        /**
         * 注册JS调用Java的类
         */
        yzxJavascriptInterface = new YZXJavascriptInterface(this);
        // The interface gets this activity as its service at the end of initView, after the web
        // client is set.
        mWeb.addJavascriptObject(yzxJavascriptInterface,null);
        DisplayMetrics metrics = new DisplayMetrics();
        webSettings = mWeb.getSettings();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Picks a default zoom from the screen density: for example 320 dpi (XHIGH) gives FAR,
        // while 480 dpi matches no branch and falls to MEDIUM.
        int densityDpi = metrics.densityDpi;
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        mWeb.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                if (!isLoadUrl){
                    isLoadUrl=true;
                    webView.loadUrl(url);
                }
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isLoadUrl){
                    isLoadUrl=true;
                    view.loadUrl(url);
                }
                // Returning true stops the web view from navigating by itself, so only the
                // explicit loadUrl above loads anything through this overload.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // From API 21 the request URI is checked: a foreign host goes to openOtherSite,
                // and a link on the game's own host is loaded in place. Below API 21 nothing is
                // loaded and the navigation is still consumed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri uri = webResourceRequest.getUrl();
                    if (openOtherSite(WebviewActivity.this, mUrl, uri)) {
                        return true;
                    }
                    webView.loadUrl(uri.toString());
                }
                return true;
            }

        });

        yzxJavascriptInterface.setService(this);
    }


    /**
     * Sends a status and message to the pending SaveData handler as JSON; does nothing when no
     * SaveData call has stored one.
     */
    public void statusCallBack(int status,String msg){
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.setStatus(status);
        callBackModel.setStatusText(msg);
        if (null != mSaveDataCompletionHandler){
            mSaveDataCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
        }

    }
    @Override
    public void Share(Object msg, CompletionHandler<Object> completionHandler) {

    }

    @Override
    public void InitIxdaTo(Object msg, CompletionHandler<Object> completionHandler) {
        Map<String,String> ixdaToMap = new HashMap<>();
        ixdaToMap.put("Bridge","AndroidSDKBridge");
        // Maps the connection code: 1 is WIFI, 4 is 4G, 3 is 3G and 2 is 2G, and any other value
        // keeps the no-network label. For example, code 3 replies
        // {"Bridge":"AndroidSDKBridge","NetworkType":"3G"}.
        int connectedType = SDKNetworkUtils.getConnectedType(this);
        String netWorkType = "没有网络";
        if (connectedType == 1){
            netWorkType = "WIFI";
        }else {
            if (connectedType == 4){
                netWorkType = "4G";
            }else {
                if (connectedType == 3){
                    netWorkType = "3G";
                }else {
                    if (connectedType == 2){
                        netWorkType = "2G";
                    }
                }
            }
        }
        ixdaToMap.put("NetworkType",netWorkType);
        completionHandler.complete(GsonUtil.GsonString(ixdaToMap));
    }

    @Override
    public void Login(Object msg, CompletionHandler<Object> completionHandler) {
        // The handler is stored before login starts, so onLoginResult finds it even if the SDK
        // answers at once.
        mLoginCompletionHandler = completionHandler;
        YZXGameSDK.getInstance().login(WebviewActivity.this);
    }

    @Override
    public void UserCenter(Object msg) {

    }

    @Override
    public void Logout(Object msg) {
        YZXGameSDK.getInstance().logOut();
    }

    @Override
    public void Pay(Object msg, CompletionHandler<Object> completionHandler) {

        mPayCompletionHandler =  completionHandler;
        // msg is parsed with Gson into PayJSModel. Bill, Count and RoleLevel go through
        // Integer.valueOf, so non-numeric text throws NumberFormatException before pay is called.
        PayJSModel payJSModel = GsonUtil.GsonToBean(msg.toString(), PayJSModel.class);
        System.out.println("mPayCompletionHandler:"+payJSModel.toString());
            YZXPayParams yzxPayParams = new YZXPayParams();
            yzxPayParams.setProductName(payJSModel.getWareName());
            // This server name is overwritten below by the value from the payload.
            yzxPayParams.setServerName("service1");
            yzxPayParams.setProductId(payJSModel.getWareName());
            yzxPayParams.setPrice(Integer.valueOf(payJSModel.getBill()));
            yzxPayParams.setBuyNum(Integer.valueOf(payJSModel.getCount()));
            yzxPayParams.setExtension1(payJSModel.getExtStr());
            yzxPayParams.setServerId(payJSModel.getServerID());
            yzxPayParams.setServerName(payJSModel.getServerName());
            yzxPayParams.setRoleId(payJSModel.getRoleID());
            yzxPayParams.setRoleName(payJSModel.getRoleName());
            yzxPayParams.setRoleLevel(Integer.valueOf(payJSModel.getRoleLevel()));
            yzxPayParams.setSign(payJSModel.getSignature());
            // The outcome arrives in onPayResult, which completes mPayCompletionHandler.
            YZXGameSDK.getInstance().pay(this,yzxPayParams);


    }

    @Override
    public void SaveData(Object msg, CompletionHandler<Object> completionHandler) {
        // The handler is stored before parsing. If parsing yields null, the method returns without
        // submitting, and the handler waits for a later statusCallBack or submit result.
        mSaveDataCompletionHandler = completionHandler;
        RoleModel roleModel = GsonUtil.GsonToBean(msg.toString(), RoleModel.class);
        if (null == roleModel){
            return;
        }
        System.out.println("SaveData:"+roleModel.getMoneyNum());
        System.out.println("SaveData:"+msg);
        YZXAnalyticsParams yzxAnalyticsParams = new YZXAnalyticsParams();
        yzxAnalyticsParams.setServername(roleModel.getServerName());
        yzxAnalyticsParams.setRoleid(roleModel.getRoleID());
        yzxAnalyticsParams.setServerid(roleModel.getServerID());
        yzxAnalyticsParams.setRolename(roleModel.getRoleName());
        yzxAnalyticsParams.setRolelevel(roleModel.getRoleLevel());
        yzxAnalyticsParams.setType(roleModel.getDataType());
        yzxAnalyticsParams.setMoneyNum(roleModel.getMoneyNum());

        // The outcome arrives in onSubmitExtraDataResult, which replies through
        // mSaveDataCompletionHandler.
        YZXGameSDK.getInstance().submitExtraData(yzxAnalyticsParams);
        }

    @Override
    public void IsHasMethod(Object msg, CompletionHandler<Object> completionHandler) {
        YZXSDKLogger.d(msg.toString());
        boolean support = false;
        String methodName = "";
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
            // optString returns an empty string when MethodName is missing, so the support check
            // then runs on "".
            methodName = jsonObject.optString("MethodName");
            support = SupportMethod.isSupportMethod(methodName);
            Map<String, Object> supportMethod = new HashMap<>();
            // Replies status 200 when supported and -200 when not.
            if (support){
                supportMethod.put("status",200);
                supportMethod.put("statusText","支持");
            }else {
                supportMethod.put("status",-200);
                supportMethod.put("statusText","不支持");
            }
            completionHandler.complete(GsonUtil.GsonString(supportMethod));

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void Toast(Object msg) {
        if (null == msg){
            return;
        }
        // The whole message text is shown as a long toast.
        Toast.makeText(this,msg.toString(),Toast.LENGTH_LONG).show();
        try {
            JSONObject jsonObject = new JSONObject(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void SwitchAccount(Object msg) {
            YZXGameSDK.getInstance().swithAccount(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and starts the SDK exit flow; the activity only closes
        // when the SDK calls onExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YZXGameSDK.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onInitResult(int code, String msg) {
        // Two init codes work together: the H5 success code carries the URL in msg, which is kept
        // only if it contains "http", and the plain success code triggers the load. If success
        // arrives before any URL has been stored, nothing loads.
        if (code == YZXEventStatus.CODE_INIT_SUC_H5) {
            if (msg != null && msg.contains("http")) {
                mUrl = msg;
            }
        }
        if (code == YZXEventStatus.CODE_INIT_SUC) {
            System.out.println("mUrl:-->"+mUrl);
            if (!TextUtils.isEmpty(mUrl)) {
                mWeb.loadUrl(mUrl);
            }
        }
    }

    @Override
    public void onAuthentication(int i, boolean b) {

    }

    @Override
    public void onLoginResult(int code, NTToken ntToken) {
        CallBackModel callBackModel = new CallBackModel();
        // On success the reply has status 1 plus the token's openid, timestamp, sign and channel
        // id.
        if (code == YZXEventStatus.CODE_LOGIN_SUC) {
            callBackModel.setStatus(1);
            callBackModel.setStatusText("登录成功");
            CallBackModel.DataBean dataBean = new CallBackModel.DataBean();
            dataBean.setOpenid(ntToken.getOpenid());
            dataBean.setTimestamp(ntToken.getTimeStamp());
            dataBean.setSign(ntToken.getSign());
            dataBean.setChannelid(ntToken.getChannelid());
            callBackModel.setData(dataBean);
            if (null != mLoginCompletionHandler){
                mLoginCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
            }

        } else {
            // On failure the page reloads, status 0 is sent, and the SDK is initialised again,
            // which reports back through onInitResult.
            mWeb.reload();
            callBackModel.setStatus(0);
            callBackModel.setStatusText("登录失败");
            YZXGameSDK.getInstance().init(this,this);
            if (null != mLoginCompletionHandler){
                mLoginCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
            }

        }
    }

    @Override
    public void onSwitchAccount(NTToken ntToken) {
        // After an account switch the SDK is initialised again; the token passed in is not read.
        YZXGameSDK.getInstance().init(this,this);
    }

    @Override
    public void onLogout() {
        // Logout reloads the game page, or runs init again if no URL has been received yet.
        if (!TextUtils.isEmpty(mUrl)) {
            mWeb.loadUrl(mUrl);
        } else {
            YZXGameSDK.getInstance().init(this,this);
        }
    }

    @Override
    public void onPayResult(int code, String msg) {
        CallBackModel callBackModel = new CallBackModel();
        // Pay success maps to status 1 and any other code to status 0, sent to the latest Pay
        // handler if one exists.
        if (code == YZXEventStatus.CODE_PAY_SUC) {
            callBackModel.setStatus(1);
            callBackModel.setStatusText("支付成功");

        }else {
            callBackModel.setStatus(0);
            callBackModel.setStatusText("支付失败");
        }
        if (null != mPayCompletionHandler){
            mPayCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are handed to the SDK instead of super, so the activity is not finished
        // here.
        YZXGameSDK.getInstance().onBackPressed();
    }

    @Override
    public void onSubmitExtraDataResult(int code) {
        CallBackModel callBackModel = new CallBackModel();
       // Submit success maps to status 1 and any other code to status 0.
       if (code == YZXEventStatus.CODE_SUBMIT_INFO_SUC) {
            callBackModel.setStatus(1);
            callBackModel.setStatusText("发送成功");

        }else {
            callBackModel.setStatus(0);
            callBackModel.setStatusText("发送失败");
        }
        if (null != mSaveDataCompletionHandler){
            mSaveDataCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
        }
    }

    @Override
    public void onProductQueryResult(List<NTProductQueryResult> list) {

    }

    @Override
    public void onExit() {
        // Finishing happens only here, once the SDK's exit flow reports completion.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        YZXGameSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YZXGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YZXGameSDK.getInstance().onPause();
        // Asks the page's "HandlePauseAudio" handler to pause sound; the returned value is
        // ignored. The same call is made in onStop and onDestroy.
        mWeb.callHandler("HandlePauseAudio", new OnReturnValue<Integer>() {
            public void onValue(Integer retValue) {
            }
        });
        mWeb.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!YZXGameSDK.isLogin && mLoginCompletionHandler != null){
            login_click.setVisibility(View.GONE);
        }else {
            login_click.setVisibility(View.GONE);
        }
        // Asks the page's "HandleResumeAudio" handler to resume sound before the web view and SDK
        // resume.
        mWeb.callHandler("HandleResumeAudio", new OnReturnValue<Integer>() {
            public void onValue(Integer retValue) {
            }
        });
        mWeb.onResume();
        YZXGameSDK.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YZXGameSDK.getInstance().onStop();
        mWeb.callHandler("HandlePauseAudio", new OnReturnValue<Integer>() {
            public void onValue(Integer retValue) {
            }
        });
        mWeb.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YZXGameSDK.getInstance().onDestroy();
        mWeb.callHandler("HandlePauseAudio", new OnReturnValue<Integer>() {
            public void onValue(Integer retValue) {
            }
        });
        mWeb.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the SDK first so it can handle the activities it started, such
        // as login or pay screens.
        YZXGameSDK.getInstance().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The SDK hook runs once the base context is attached, which is before onCreate.
        YZXGameSDK.getInstance().attachBaseContext();
    }

    //别的网站的链接交给系统打开, 不在带 SDK 接口的游戏页中加载
    public static boolean openOtherSite(Activity activity, String gameUrl, Uri uri) {
        // Returns false for a URI on the game URL's host, so the caller loads it in place. When
        // gameUrl is empty, every URI counts as foreign. Otherwise it hands the URI to ACTION_VIEW
        // and returns true even if no app can open it, because the exception is caught and
        // printed.
        if (!TextUtils.isEmpty(gameUrl) && TextUtils.equals(uri.getHost(), Uri.parse(gameUrl).getHost())) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
