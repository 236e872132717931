/*
 * User centre that shows the id, username, real-name verification state and phone-binding state
 * from TopManager's token. It offers logout, verification, phone binding and password change. All
 * binding happens in setUpData, which onResume calls again, so states changed in the activities
 * opened from here are redrawn on return. A value of "0" for isauth or phoneType means not done
 * and makes the row open the matching action. Any other value shows a filled blue badge instead.
 */
package com.core.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

public class FragmentUserCenter extends CommonAllBaseFragment {

    public static FragmentUserCenter newInstance() {

        Bundle args = new Bundle();

        FragmentUserCenter fragment = new FragmentUserCenter();
        fragment.setArguments( args );
        return fragment;
    }

    private TextView yzx_top_center_id;
    private TextView yzx_top_center_name;
    private TextView yzx_top_center_ver_status;
    private TextView yzx_top_center_bind_status;
    private RelativeLayout yzx_top_center_ver;
    private RelativeLayout yzx_top_center_bind;
    private RelativeLayout yzx_top_center_change;
    private TextView yzx_top_center_logout;


    @Override
    public void showStatus( Object o ) {

    }

    @Override
    public Object setLayout() {
        return SDKRes.getResId( _mActivity,"yzx_top_fragment_user_center","layout" );
    }

    @Override
    public void setUpView( View view ) {

        yzx_top_center_id = view.findViewById( SDKRes.getId( _mActivity,"yzx_top_center_id" ) );
        yzx_top_center_name = view.findViewById( SDKRes.getId( _mActivity,"yzx_top_center_name" ) );
        yzx_top_center_ver_status = view.findViewById( SDKRes.getId( _mActivity,"yzx_top_center_ver_status" ) );
        yzx_top_center_bind_status = view.findViewById( SDKRes.getId( _mActivity,"yzx_top_center_bind_status" ) );
        yzx_top_center_ver = view.findViewById( SDKRes.getId( _mActivity,"yzx_top_center_ver" ) );
        yzx_top_center_bind = view.findViewById( SDKRes.getId( _mActivity,"yzx_top_center_bind" ) );
        yzx_top_center_change = view.findViewById( SDKRes.getId( _mActivity,"yzx_top_center_change" ) );
        yzx_top_center_logout = view.findViewById( SDKRes.getId( _mActivity,"yzx_top_center_logout" ) );
    }

    @Override
    public void setUpData() {

        yzx_top_center_logout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Confirming finishes the activity and then calls TopManager.logout; the second
                // callback does nothing.
                InfoAltManager.showAltDialog( _mActivity, "温馨提示", "退出当前账户,您需要重新登录进入游戏", new Runnable() {
                    @Override
                    public void run() {
                        _mActivity.finish();
                        TopManager.getInstance().logout();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                } );
            }
        } );

        // Requires TopManager to hold a token whose id, username, isauth and phoneType are set.
        // The equals calls below are made on the token's values, not on the literals.
        yzx_top_center_id.setText( "ID: "+TopManager.getInstance().getToken().getId() );
        yzx_top_center_name.setText( TopManager.getInstance().getToken().getUsername() );
        // Only the exact string "0" counts as unverified; any other value, including an empty
        // string, shows the verified badge.
        if (TopManager.getInstance().getToken().getIsauth().equals( "0" )){
            yzx_top_center_ver_status.setText( "前往认证" );
            yzx_top_center_ver.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    SDKTools.openActivity( getActivity(),"ACTION_IDEN","2" );
                }
            } );

        }else {
            yzx_top_center_ver_status.setBackgroundResource( SDKRes.getResId( _mActivity,"yzx_round_back_blue","drawable" ) );
            yzx_top_center_ver_status.setTextColor( Color.parseColor( "#FFFFFF" ));
            yzx_top_center_ver_status.setText( "已认证" );
            // The verified row is made non-clickable rather than having a listener cleared.
            yzx_top_center_ver.setClickable( false );
        }
        if (TopManager.getInstance().getToken().getPhoneType().equals( "0" )){
            yzx_top_center_bind_status.setText( "前往绑定" );
            yzx_top_center_bind.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    SDKTools.openActivity( getActivity(),"ACTION_BIND" );
                }
            } );
        }else {
            yzx_top_center_bind_status.setBackgroundResource( SDKRes.getResId( _mActivity,"yzx_round_back_blue","drawable" ) );
            yzx_top_center_bind_status.setTextColor( Color.parseColor( "#FFFFFF" ));
            yzx_top_center_bind_status.setText( "已绑定" );
            // Clearing the listener drops one set on an earlier pass, for example when the phone
            // was bound in the bind activity and onResume rebinds.
            yzx_top_center_bind.setOnClickListener( null );
        }
        // Password change is offered whatever the verification or binding state.
        yzx_top_center_change.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                SDKTools.openActivity( getActivity(),"ACTION_CHANGE_PW" );
            }
        } );
    }

    /**
     * Rebinds all text, styles and listeners on every resume; each pass replaces the listeners set
     * on the previous one.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUpData();
    }




    @Override
    public void onRequestResult( String tag, String result ) {

    }
}
