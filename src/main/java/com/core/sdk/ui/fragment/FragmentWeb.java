/*
 * Shows the user center page in a WebView. When set up, it asks the presenter for the user center
 * URL only if a user is logged in, and otherwise the WebView stays blank. When the presenter
 * delivers a RESULT_USERCENTER_WEB result, it loads the url found in the reply's data object.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKRes;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FragmentWeb extends CommonAllBaseFragment {

    public static FragmentWeb newInstance() {

        Bundle args = new Bundle();

        FragmentWeb fragment = new FragmentWeb();
        fragment.setArguments( args );
        return fragment;
    }

    private WebView yzx_top_web;

    @Override
    public void showStatus( Object o ) {

    }

    @Override
    public Object setLayout() {
        // Looks the layout up by name at run time; the value must be an Integer because the base
        // class casts it.
        return SDKRes.getResId( _mActivity, "yzx_top_fragment_web", "layout" );
    }

    @Override
    public void setUpView( View view ) {
        yzx_top_web = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_web" ) );
        // JavaScript is enabled because the loaded page may need it to work.
        yzx_top_web.getSettings().setJavaScriptEnabled( true );
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        yzx_top_web.setWebViewClient( new WebViewClient() );
    }

    @Override
    public void setUpData() {
        if (TopManager.getInstance().isLogin()) {
            Map<String, Object> map = new HashMap<>();
            map.put( "token", TopManager.getInstance().getToken().getToken() );
            //获取用户中心地址
            getPresenter().topUserCenterWeb( map );
        }
    }

    @Override
    public void onRequestResult( String tag, String result ) {
        if ("RESULT_USERCENTER_WEB".equals( tag )) {
            try {
                // Expects {"data":{"url":...}}; a missing key or text that is not JSON throws
                // JSONException and shows the network error dialog instead.
                yzx_top_web.loadUrl( new JSONObject( result ).getJSONObject( "data" ).getString( "url" ) );
            } catch (JSONException e) {
                e.printStackTrace();
                InfoAltManager.showDialog( _mActivity, "温馨提示", "网络错误,请稍后再试", "我知道了", null );
            }
        }
    }
}
