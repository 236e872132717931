package com.synofen.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixdato.DWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.core.sdk.utils.SDKRes;

import java.util.HashMap;

public class OnlyUrlWeb extends Activity {

    private DWebView web;

    /**
     * Cleared after the first script redirect, so the 4.4.3/4.4.4 workaround runs once per
     * activity instance and later visits to the pay host skip it.
     */
    boolean firstVisitWXH5PayUrl = true;
    private boolean isToPay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls must come before setContentView, because requesting a window feature
        // after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(SDKRes.getResId(this,"activity_web","layout"));

        web = findViewById(SDKRes.getResId(this,"web","id"));
        WebSettings webSettings = web.getSettings();

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop, hence the version check; it lets https
            // pages load http resources.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        web.loadUrl("http://h5.portal.example/index.php?ac=play&id=1156");
        // 如果为微信h5支付则设置referer 继续跳转
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // jumpPay's return value decides whether this view loads the URL itself (false) or
                // leaves it alone (true).
                return jumpPay(view, url);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Only steps back through page history; when there is none, the press is consumed and the
        // activity stays open.
        if (web.canGoBack()) {
            web.goBack();
        }
    }


    /**
     * Returns true when the calling web view must not load url itself. Called by the main view's
     * client and, recursively, by the hidden dialog view's client.
     */
    public boolean jumpPay(WebView view, String url) {

        // 微信H5 支付
        if (url.startsWith("weixin://")) {
            try {
                // If no app handles the scheme, startActivity throws and the catch shows a toast;
                // the URL is consumed either way, so the page never tries to load the custom
                // scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                isToPay = true;
                return true;
            } catch (Exception e) {
                Toast.makeText(OnlyUrlWeb.this, "该手机没有安装微信", Toast.LENGTH_LONG).show();
                return true;
            }
        }
        // 支付宝H5 支付
        else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                isToPay = true;
                return true;
            } catch (Exception e) {
                Toast.makeText(OnlyUrlWeb.this, "该手机没有安装支付宝", Toast.LENGTH_LONG).show();
                return true;
            }
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // 微信H5 支付中转后的页面
            if (url.contains("wx.tenpay.com")) {
                // 如果是4.4.3或者4.4.4的机型 需要单独处理

                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    // Loads a one-line script redirect with the portal as base URL, so the
                    // navigation starts from a portal page. When that redirect reaches this method
                    // again, the flag is false, this block is skipped, and false lets the view
                    // load the pay page.
                    if (firstVisitWXH5PayUrl) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("<script>");
                        sb.append("window.location.href=\"" + url + "\";");
                        sb.append("</script>");

                        view.loadDataWithBaseURL("http://h5.portal.example", sb.toString(), "text/html", "utf-8", null);
                        firstVisitWXH5PayUrl = false;
                    }
                    return false;
                }
                // 其他机型 加referer

                // 传入referer
                HashMap<String, String> extraHeaders = new HashMap<>(1);
                // Android versions other than 4.4.3 and 4.4.4 take this path: the pay URL is
                // loaded with the portal host as an explicit Referer header.
                extraHeaders.put("Referer", "http://h5.portal.example");

                // 加载到dialog之中
                final Dialog dialog = new Dialog(OnlyUrlWeb.this);
                DWebView hidden = new DWebView(OnlyUrlWeb.this);

                // The 0×0 layout keeps the hidden view out of sight while the dialog is shown; the
                // view exists only to run the pay page and its redirects.
                dialog.addContentView(hidden, new LinearLayout.LayoutParams(0, 0));

                hidden.loadUrl(url, extraHeaders);
                hidden.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The hidden page's next navigation, such as an app link, closes the
                        // dialog if it is open and goes through jumpPay, which opens it like any
                        // other link.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        return jumpPay(view, url);
                    }
                });

                // 设置 可取消: 支付页不跳转时(如网络出错)可按返回关掉, 并释放隐藏的网页
                dialog.setCancelable(true);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        // Runs on cancel, such as a back press; dismiss() in the client above does
                        // not trigger this listener.
                        hidden.destroy();
                    }
                });
                dialog.show();
                // Returning true stops the main view from loading the pay URL, so only the hidden
                // view loads it.
                return true;
            }

        } else {
            // Any other scheme is consumed without loading or opening anything.
            return true;
        }
        // Reached for http URLs outside the pay host, which the main view then loads normally.
        return false;
    }
}
