/*
 * Runs the payment step for an order. It loads the order's payment content in a WebView, hands
 * app-scheme links to the matching external app, and once the user comes back it asks the server
 * for the order status and closes with a result code. The type argument decides how the content is
 * loaded (105 as inline HTML, anything else as a URL) and which WebView callback routes links
 * through jumpPay. isToPay is set when an external app is launched, and it is what makes onResume
 * start the status check, whose reply lands in onRequestResult. Each failure path in setUpData and
 * jumpPay reports code 11 to TopManager and finishes the host activity.
 */
package com.core.sdk.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.PayOrderStatusModule;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.widget.laoding.RotateLoading;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class FragmentPayWeb extends CommonAllBaseFragment {
    private WebView mWebView;
    /**
     * Decoded payment content: an HTML document when mType is "105", otherwise a URL to load.
     */
    private String mUrl;
    private String mType;
    /**
     * Order number sent with the status check in onResume; it stays null until setUpData reads it.
     */
    private String orderNum;
    /**
     * Set only after an external payment app was started, so onResume checks the status only after
     * the user has left for that app and come back.
     */
    private boolean isToPay;

    private RotateLoading yzxTopLoadingView;
    private TextView yzx_top_pay_loading_tv;
    private ImageView yzx_top_pay_loading_img;
    /**
     * Toggled in onPageStarted for type 103 so that jumpPay runs on alternate page starts only.
     */
    private boolean isLoadUrl;

    public FragmentPayWeb() {
    }

    /**
     * Packs the payment content, the type and the order number; setUpData ends the payment with
     * code 11 unless all three are non-empty.
     */
    public static FragmentPayWeb newInstance(String data, String type, String ext) {

        Bundle args = new Bundle();
        args.putString(SDKEntity.KEY_DATA, data);
        args.putString(SDKEntity.KEY_TYPE, type);
        args.putString(SDKEntity.KEY_EXT, ext);
        FragmentPayWeb fragment = new FragmentPayWeb();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true so back never leaves the page directly; only confirming the dialog reports code
     * 11 and finishes the activity.
     */
    @Override
    public boolean onBackPressedSupport() {
        InfoAltManager.showAltDialog(_mActivity, "温馨提示", "是否取消本次支付", new Runnable() {
            @Override
            public void run() {
                TopManager.getInstance().onResult(11);
                _mActivity.finish();
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
        return true;
    }

    @Override
    public Object setLayout() {

        return SDKRes.getLayoutId(_mActivity, "yzx_top_fragment_pay_web");
    }

    @Override
    public void setUpView(View view) {
        mWebView = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_webview"));
        yzxTopLoadingView = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_loading"));
        yzx_top_pay_loading_tv = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_loading_tv"));
        yzx_top_pay_loading_img = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_loading_img"));
        // The spinner runs while the page and the external app are in use; the status image stays
        // hidden until a final message replaces the spinner.
        yzx_top_pay_loading_img.setVisibility(View.GONE);
        yzxTopLoadingView.setLoadingColor(SDKRes.getResId("yzx_top_bg_yellow", "color"));
        yzxTopLoadingView.start();
    }

    @Override
    public void setUpData() {
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString(SDKEntity.KEY_DATA)) && !TextUtils.isEmpty(getArguments().getString(SDKEntity.KEY_TYPE)) && !TextUtils.isEmpty(getArguments().getString(SDKEntity.KEY_EXT))) {
                mType = getArguments().getString(SDKEntity.KEY_TYPE);
                // The content arrives URL-encoded, so it is decoded before being loaded either as
                // HTML or as a URL.
                mUrl = URLDecoder.decode(getArguments().getString(SDKEntity.KEY_DATA));
                orderNum = getArguments().getString(SDKEntity.KEY_EXT);
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setLoadWithOverviewMode(true);
                //设置支持JS交互
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setAllowContentAccess(true);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and above, HTTP subresources are blocked on HTTPS pages; older
                    // releases skip this call.
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                if (!TextUtils.isEmpty(mUrl)) {
                    // Alipay returns an HTML form, WeChat a plain URL
                    if (mType.equals("105")) {
                        System.out.println("loadDataWithBaseURL:" + mUrl);
                        mWebView.loadDataWithBaseURL("about:blank", mUrl, "text/html", "utf-8", null);
                    } else {
                        System.out.println("loadDataWithBaseURL:" + mUrl);
                        mWebView.loadUrl(mUrl);
                    }
                } else {
                    // An empty decoded value ends the payment with code 11, and the WebView client
                    // below is still attached afterwards.
                    TopManager.getInstance().onResult(11);
                    _mActivity.finish();
                }

                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        Log.e("TAG", "---shouldOverrideUrlLoading---" + url);
                        // For type 103, only every other page start is routed through jumpPay: the
                        // first start calls it and sets isLoadUrl, and the next one just clears
                        // it, so starts 1, 3, 5 and so on reach jumpPay.
                        if (mType.equals("103")) {
                            if (!isLoadUrl) {
                                jumpPay(view, url);
                                isLoadUrl = true;
                            } else {
                                isLoadUrl = false;
                            }
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // For 105, jumpPay decides whether the WebView loads the URL itself
                        // (false) or not (true); for every other type, each navigation is reloaded
                        // in this same view and reported as handled.
                        if (mType.equals("105")) {
                            return jumpPay(view, url);
                        } else {
                            view.loadUrl(url);
                            return true;
                        }
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any SSL error cancels the load instead of proceeding with it.
                        handler.cancel();
                    }

                });
            } else {
                TopManager.getInstance().onResult(11);
                _mActivity.finish();
            }
        } else {
            TopManager.getInstance().onResult(11);
            _mActivity.finish();
        }

    }

    /**
     * Makes the redirect page for the two affected Android releases load only once, on the first
     * matching payment URL seen.
     */
    boolean firstVisitWXH5PayUrl = true;

    public boolean jumpPay(WebView view, String url) {
        Log.e("jumpPay", "jumpPay: " + url);
        if (url.startsWith("weixin://")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                isToPay = true;
                return true;
            } catch (Exception e) {
                yzxTopLoadingView.setVisibility(View.GONE);
                yzx_top_pay_loading_img.setVisibility(View.VISIBLE);
                yzx_top_pay_loading_tv.setText("该手机没有安装微信");
                // The 1000 ms delay keeps the message on screen before the activity closes; the
                // Handler posts to the looper of the thread that created it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _mActivity.finish();
                        TopManager.getInstance().onResult(11);
                    }
                }, 1000);
                return true;
            }
        } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                isToPay = true;
                return true;
            } catch (Exception e) {
                yzxTopLoadingView.setVisibility(View.GONE);
                yzx_top_pay_loading_img.setVisibility(View.VISIBLE);
                yzx_top_pay_loading_tv.setText("该手机没有安装支付宝");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _mActivity.finish();
                        TopManager.getInstance().onResult(11);
                    }
                }, 1000);
                return true;
            }
        } else if (url.startsWith("http") || url.startsWith("https")) {
            if (url.contains("wx.tenpay.com")) {
                // Android 4.4.3/4.4.4 drop the extra Referer header, so redirect via a page with that base URL
                if ("4.4.3".equals(android.os.Build.VERSION.RELEASE) || "4.4.4".equals(android.os.Build.VERSION.RELEASE)) {
                    // On these releases the redirect page is loaded only for the first such URL;
                    // both then and on later visits the method falls through to return false,
                    // leaving the URL to the WebView.
                    if (firstVisitWXH5PayUrl) {
                        String data = "<script>window.location.href=\"" + url + "\";</script>";
                        view.loadDataWithBaseURL("https://h5.paysdk.example", data, "text/html", "utf-8", null);
                        firstVisitWXH5PayUrl = false;
                    }
                } else {
                    // On other releases the URL is loaded with a Referer header set to the fixed
                    // base, and the method reports it as handled.
                    Map<String, String> extraHeaders = new HashMap<>(1);
                    extraHeaders.put("Referer", "https://h5.paysdk.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * After returning from the external payment app, requests the order status through the
     * presenter, and the reply arrives in onRequestResult. The check runs on every resume while
     * isToPay holds, so each return from another app triggers another check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isToPay && orderNum != null) {
            yzx_top_pay_loading_tv.setText("稍等,正在检查支付状态...");
            Map<String, Object> payTopMap = new HashMap<>();
            payTopMap.put("ordernum", orderNum);
            getPresenter().topCheckOrder(payTopMap);
        }
    }

    @Override
    public void onRequestResult(String tag, String result) {
        // The tag is not checked, so every reply is parsed as an order status. A null data field,
        // or a status other than 0, 1 or 2, leaves the spinner showing and the page open.
        PayOrderStatusModule orderStatus = SDKGsonUtil.GsonToBean(result, PayOrderStatusModule.class);
        if (orderStatus.getData() != null) {
            // Each handled status hides the spinner, shows its own message and finishes the
            // activity after 2000 ms; status 0 reports code 11, while 1 and 2 both report code 10
            // with different messages.
            switch (orderStatus.getData().getStatus()) {
                case 0:
                    yzxTopLoadingView.setVisibility(View.GONE);
                    yzx_top_pay_loading_img.setVisibility(View.VISIBLE);
                    yzx_top_pay_loading_tv.setText("支付取消");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _mActivity.finish();
                            TopManager.getInstance().onResult(11);
                        }
                    }, 2000);
                    break;
                case 1:
                    yzxTopLoadingView.setVisibility(View.GONE);
                    yzx_top_pay_loading_img.setVisibility(View.VISIBLE);
                    yzx_top_pay_loading_tv.setText("\u8ba2\u5355\u540c\u6b65\u4e2d,\u8bf7\u8fd4\u56de\u6e38\u620f\u67e5\u770b,\u5982\u679c\u6ca1\u6709\u5230\u8d26,\u8bf7\u53ca\u65f6\u8054\u7cfb\u5ba2\u670d");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _mActivity.finish();
                            TopManager.getInstance().onResult(10);
                        }
                    }, 2000);
                    break;
                case 2:
                    yzxTopLoadingView.setVisibility(View.GONE);
                    yzx_top_pay_loading_img.setVisibility(View.VISIBLE);
                    yzx_top_pay_loading_tv.setText("\u8ba2\u5355\u5df2\u5230\u8d26,\u8bf7\u8fd4\u56de\u6e38\u620f\u67e5\u770b");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            _mActivity.finish();
                            TopManager.getInstance().onResult(10);
                        }
                    }, 2000);
                    break;
            }
        }
    }

    @Override
    public void showStatus(Object o) {
    }
}
