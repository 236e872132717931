/*
 * Shows a guest account's name and password with a title naming the host app, and sends the player
 * into the game when the confirm button is tapped. newInstance packs the name and password into
 * the arguments. setUpView unpacks them and looks up the views, and setUpData then fills those
 * views, so it depends on setUpView having run first. A back press is handed to the SDK's auth
 * check instead of closing the screen.
 */
package com.core.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.textview.Slice;
import com.core.sdk.widget.textview.SpannableTextView;

public class FragmentGuestInfo extends CommonAllBaseFragment {


    TextView yzx_top_guest_account_pwd,yzx_top_guest_account_name,yzx_top_guest_save;
    private SpannableTextView yzx_top_game_name;
    private Button yzx_top_guest_ok;

    private String name,pw;
    /**
     * The name is stored under KEY_DATA and the password under KEY_EXT, and setUpView reads them
     * back with the same keys.
     */
    public static FragmentGuestInfo newInstance(String name,String pw){
        Bundle bundle = new Bundle();
        bundle.putString(SDKEntity.KEY_DATA,name);
        bundle.putString(SDKEntity.KEY_EXT,pw);
        FragmentGuestInfo fragment = new FragmentGuestInfo();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getLayoutId(_mActivity,"yzx_top_fragment_guest_alt");
    }

    @Override
    public void showStatus(Object type) {

    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so default handling does not pop this fragment;
        // what happens next is left to checkAuth.
        SDKTools.checkAuth(_mActivity,getSupportDelegate());
        return true;
    }



    @Override
    public void setUpData() {

        yzx_top_guest_save.setText("请妥善保存自己的游客账户密码");
        yzx_top_guest_account_pwd.setText(pw);
        yzx_top_guest_account_name.setText(name);


        yzx_top_game_name.setText("- "+SDKTools.getApplicationName(_mActivity) + " 临时账号信息 -");
        // The slices repeat the title text set just above in three pieces, so that only the app
        // name is coloured and underlined; they must be added in the title's reading order.
        yzx_top_game_name.addSlice(new Slice.Builder("- ").build());
        yzx_top_game_name.addSlice(new Slice.Builder(SDKTools.getApplicationName(_mActivity)).textColor(Color.parseColor("#F6C700")).underline().build());
        yzx_top_game_name.addSlice(new Slice.Builder("临时账号信息 -").build());
        yzx_top_game_name.display();


        yzx_top_guest_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKTools.inGame(_mActivity);
            }
        });


    }

    @Override
    public void setUpView(View rootView) {

        // With no arguments there is nothing to show, so the player goes straight into the game
        // and the view lookups below are skipped.
        if (getArguments()==null){
            SDKTools.inGame(_mActivity);
            return;
        }
        name = getArguments().getString(SDKEntity.KEY_DATA);
        pw = getArguments().getString(SDKEntity.KEY_EXT);



        yzx_top_guest_account_pwd = rootView.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_account_pwd"));
        yzx_top_guest_account_name = rootView.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_account_name"));
        yzx_top_game_name = rootView.findViewById(SDKRes.getId(_mActivity,"yzx_top_game_name"));
        yzx_top_guest_save = rootView.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_save"));
        yzx_top_guest_ok = rootView.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_ok"));
    }

    @Override
    public void onRequestResult(String requestType, final String json) {

    }
}
