/*
 * Shows a two-tab user center: a user fragment and a web fragment share one container, and the
 * first one starts visible. Tapping a tab swaps which fragment is shown and restyles both tab
 * labels and indicators. setUpContentView binds the views and listeners, while setUpData fills the
 * fragment list those listeners read at click time. Leaving through finish plays a slide-in and
 * fade-out transition.
 */
package com.core.sdk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseActivity;
import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.ui.fragment.FragmentUserCenter;
import com.core.sdk.ui.fragment.FragmentWeb;
import com.core.sdk.ui.fragmentation.ISupportFragment;
import com.core.sdk.utils.SDKRes;

import java.util.ArrayList;
import java.util.List;

public class YZXUserCenterActivity extends CommonAllBaseActivity {

    private LinearLayout yzx_top_center_user;
    private LinearLayout yzx_top_center_server;
    private TextView yzx_top_center_user_tv;
    private TextView yzx_top_center_server_tv;
    private View yzx_top_center_user_bt;
    private View yzx_top_center_server_bt;
    private ImageView yzx_top_center_close;
    /**
     * Index 0 is the user fragment and index 1 the web fragment; both tab listeners rely on this
     * order.
     */
    private List<CommonAllBaseFragment> iSupportFragments;

    @Override
    protected void setUpContentView() {
        // Views are looked up right after the layout is set, with each id resolved by name through
        // SDKRes.
        setContentView(SDKRes.getResId(this, "yzx_top_center_base_ui", "layout"));



        yzx_top_center_user=findViewById(SDKRes.getId(this,"yzx_top_center_user"));
        yzx_top_center_server=findViewById(SDKRes.getId(this,"yzx_top_center_server"));
        yzx_top_center_user_tv=findViewById(SDKRes.getId(this,"yzx_top_center_user_tv"));
        yzx_top_center_server_tv=findViewById(SDKRes.getId(this,"yzx_top_center_server_tv"));
        yzx_top_center_user_bt=findViewById(SDKRes.getId(this,"yzx_top_center_user_bt"));
        yzx_top_center_server_bt=findViewById(SDKRes.getId(this,"yzx_top_center_server_bt"));
        yzx_top_center_close=findViewById(SDKRes.getId(this,"yzx_top_center_close"));

        yzx_top_center_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        yzx_top_center_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows index 0 and hides index 1, then marks the user tab active: its indicator
                // is visible and its label uses yzx_top_black, while the server tab's indicator is
                // gone and its label uses yzx_top_black2.
                getSupportDelegate().showHideFragment(iSupportFragments.get(0),iSupportFragments.get(1));

                yzx_top_center_user_bt.setVisibility(View.VISIBLE);
                yzx_top_center_server_bt.setVisibility(View.GONE);
                yzx_top_center_server_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black2","color")));
                yzx_top_center_user_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black","color")));

            }
        });

        yzx_top_center_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the user tab: shows the web fragment, hides the user fragment and moves
                // the active styling to the server tab.
                getSupportDelegate().showHideFragment(iSupportFragments.get(1),iSupportFragments.get(0));


                yzx_top_center_user_bt.setVisibility(View.GONE);
                yzx_top_center_server_bt.setVisibility(View.VISIBLE);
                yzx_top_center_user_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black2","color")));
                yzx_top_center_server_tv.setTextColor(getResources().getColor(SDKRes.getResId(YZXUserCenterActivity.this,"yzx_top_black","color")));
            }
        });

    }

    @Override
    public boolean isContainsBaseLayout() {
        return false;
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        iSupportFragments = new ArrayList<>();

        iSupportFragments.add(FragmentUserCenter.newInstance());
        iSupportFragments.add(FragmentWeb.newInstance());
        // Loads both fragments at once with index 0 shown; the array is sized 2 to match the list.
        getSupportDelegate().loadMultipleRootFragment(SDKRes.getResId(this, "delegate_container", "id"), 0, iSupportFragments.toArray(new ISupportFragment[2]));


    }

    @Override
    public void onRequestResult(String tag, String result) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void finish() {
        // The transition is applied after super.finish, so it covers every exit through finish,
        // including the close button.
        super.finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Unlike YZXCoreActivity, back presses are passed to the base class.
        super.onBackPressed();

    }

}
