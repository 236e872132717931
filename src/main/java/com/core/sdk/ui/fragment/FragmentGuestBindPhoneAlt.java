/*
 * Shows a guest user their account name and offers either to bind a phone or to go straight into
 * the game. setUpView finds each view by its resource name through SDKRes and fills in the name
 * from the stored guest account. It then wires the buttons: the bind button pushes
 * FragmentGuestBindPhone, while the enter-game button, the close icon and the back key all make
 * the same SDKTools.inGame call.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

public class FragmentGuestBindPhoneAlt extends CommonAllBaseFragment {

    private TextView yzx_top_guest_phone_account_name;
    private ImageView  yzx_top_guest_phone_in_close;
    private Button yzx_top_guest_to,yzx_top_guest_phone_in_game;


    @Override
    public Object setLayout() {
        // The layout is looked up at runtime by its name and the "layout" resource type, so a
        // resource with exactly this name must exist.
        return SDKRes.getResId(_mActivity,"yzx_top_fragment_bind_phone_alt","layout");
    }

    public static FragmentGuestBindPhoneAlt newInstance(){
        // The bundle is empty, so the fragment carries no arguments.
        Bundle bundle = new Bundle();
        FragmentGuestBindPhoneAlt fragment = new FragmentGuestBindPhoneAlt();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void showStatus(Object type) {

    }


    @Override
    public boolean onBackPressedSupport() {
        // Back goes into the game just as the close and enter-game buttons do, and returning false
        // reports the event as not consumed.
        SDKTools.inGame(_mActivity);
        return false;
    }

    @Override
    public void setUpData() {

    }

    @Override
    public void setUpView(View rootView) {
        yzx_top_guest_phone_account_name = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_account_name"));
        yzx_top_guest_phone_in_close = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_in_close"));
        // The name is read from the saved guest account once, when the view is built.
        yzx_top_guest_phone_account_name.setText(SDKGuestAccount.getUserInfo(_mActivity).getName());
        yzx_top_guest_to = rootView.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_to"));
        yzx_top_guest_phone_in_game = rootView.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_phone_in_game"));

        //账号绑定
        yzx_top_guest_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes the phone-binding screen on top of this one rather than leaving, so this
                // prompt remains underneath it.
                start(FragmentGuestBindPhone.newInstance());
            }
        });
        //进入游戏
        yzx_top_guest_phone_in_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKTools.inGame(_mActivity);
            }
        });
        //关闭
        yzx_top_guest_phone_in_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is handled the same as entering the game, not as a cancel.
                SDKTools.inGame(_mActivity);
            }
        });
    }


    @Override
    public void onRequestResult(String requestType, final String json) {

    }

}
