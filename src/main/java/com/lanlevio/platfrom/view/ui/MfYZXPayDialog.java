/*
 * Loads a payment page in a full-screen WebView dialog and hands payment-app links to the system.
 * setUrl must be called before the fragment's activity is created, because initWebView loads mUrl
 * at that point. Navigations the page starts go through jumpPay: weixin and alipay links are sent
 * out as ACTION_VIEW intents and consumed, ordinary http(s) pages load in the WebView, and WeChat
 * H5 pay pages are reloaded with a Referer header or, on two Android releases, through a script
 * redirect. Any other scheme is consumed without loading.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.core.sdk.utils.SDKRes;

import java.util.HashMap;
import java.util.Map;

/**
 * 类的定位：内部支付弹窗
 */
public class MfYZXPayDialog extends DialogFragment
{


    private View view = null;
    private WebView webView;
    private TextView btn_close;
    /**
     * Set to true once an intent to a payment app has been started.
     */
    private boolean isToPay = false;//标识是否已跳转第三方应用

    private String mUrl = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        view = inflater.inflate(SDKRes.getResId(getActivity(), "mf_yzx_pay_dialog", "layout"), container);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The dialog fills the screen, and both back and touch-outside close it.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        webView = view.findViewById(SDKRes.getId(getActivity(), "pay_webview"));
        btn_close = view.findViewById(SDKRes.getId(getActivity(), "pay_close"));
        btn_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               dismiss();
            }
        });
        initWebView();
    }

    private void initWebView() {

        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);//是否可访问Content Provider的资源
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from API 21, so older devices keep the WebView
            // default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.loadUrl(mUrl);
        // Returning true from jumpPay cancels the WebView's own load of that URL; false lets it
        // proceed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return jumpPay(view, url);
            }
        });
    }



    /**
     * Per-instance flag that limits the script-redirect workaround to the first WeChat H5 pay URL
     * seen.
     */
    boolean firstVisitWXH5PayUrl = true;


    /**
     * 判断并调起第三方支付客户端
     */
    public boolean jumpPay(WebView view, String url) {
        //微信支付  使用微信客户端
        if (url.startsWith("weixin://")) {
            // When no app handles the weixin scheme, startActivity throws and a toast is shown;
            // the URL is consumed either way.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                isToPay = true;
                return true;
            } catch (Exception e) {
                Toast.makeText(getActivity(), "该手机没有安装微信", Toast.LENGTH_LONG).show();
                return true;
            }
        } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                isToPay = true;
            } catch (Exception e) {
            }
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // Only WeChat H5 pay pages get special handling; other http(s) URLs reach return false
            // and load normally.
            if (url.contains("wx.tenpay.com")) {
                // On these two release strings the first matching URL is loaded as an HTML page
                // whose script redirects to it from a fixed base URL; later matches fall through
                // to return false.
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    //4.4.3  and 4.4.4
                    if (firstVisitWXH5PayUrl) {
                        String contextstring = "<script>window.location.href=\"" + url + "\";</script>";
                        view.loadDataWithBaseURL("https://h5.pay.example", contextstring, "text/html", "utf-8", null);
                        firstVisitWXH5PayUrl = false;
                    }
                } else {
                    //set header
                    Map<String, String> extraHeaders = new HashMap<String, String>(1);
                    // Reloads the same URL with an explicit Referer and consumes the original
                    // navigation.
                    extraHeaders.put("Referer", "https://h5.pay.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
            }
            return false;
        }

        // Schemes that are neither payment apps nor http(s) are consumed so the WebView does not
        // try to load them.
        return true;
    }

    public void setUrl(String url)
    {
        mUrl = url;
    }

}
