/*
 * Account setup screen that starts with a suggested account name and password, lets the user keep
 * or edit them, and then either logs in or binds the account. The submit handler checks the inputs
 * and compares them with the original arguments. Unchanged values go to the presenter's
 * topAccountLogin; edited values go to topBindAccount together with the token. Either reply
 * reaches onRequestResult, which parses a TopUserBean, stores it through TopManager, captures the
 * window to the gallery if storage permission is granted, and shows a confirmation dialog.
 * setUpView must run before setUpData, because the listeners and slices use the views it binds.
 */
package com.core.sdk.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharePictureAction;
import com.core.sdk.utils.SDKSnapshot;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.textview.Slice;
import com.core.sdk.widget.textview.SpannableTextView;
import com.core.sdk.widget.textview.callback.OnTextClick;

import java.util.HashMap;
import java.util.Map;

public class FragmentRegisterTop extends CommonAllBaseFragment {

    /**
     * data becomes the prefilled account name, ext the prefilled password, and token the value
     * sent with a bind request. The submit handler compares against data and ext later to choose
     * between login and bind.
     */
    public static FragmentRegisterTop newInstance(String data,String ext,String token) {

        Bundle args = new Bundle();
        args.putString(SDKEntity.KEY_DATA,data);
        args.putString(SDKEntity.KEY_EXT,ext);
        args.putString(SDKEntity.KEY_TOKEN,token);
        FragmentRegisterTop fragment = new FragmentRegisterTop();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showStatus(Object o) {

    }

    /**
     * Account name input, prefilled from the KEY_DATA argument; its text is read again on every
     * submit.
     */
    private EditText yzx_top_account_register_name;

    private EditText yzx_top_account_register_pw;
    private Button yzx_top_account_register_submit;
    private TextView yzx_top_account_quick_back;
    private CheckBox yzx_check_info;
    private SpannableTextView yzx_register_info;
    private TextView yzx_top_account_quick_alt;
    private LinearLayout yzx_top_account_register_ed;

    @Override
    public Object setLayout() {
        return SDKRes.getResId( "yzx_top_fragment_register", "layout" );
    }

    @Override
    public void setUpView( View view ) {
        if (getArguments() == null){
            pop();
        }
        yzx_top_account_register_name = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_account_register_name" ) );
        yzx_top_account_register_ed = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_account_register_ed" ) );
        yzx_top_account_quick_alt = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_account_quick_alt" ) );
        yzx_register_info = view.findViewById( SDKRes.getId( _mActivity, "yzx_register_info" ) );
        yzx_top_account_register_pw = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_account_register_pw" ) );
        yzx_top_account_register_submit = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_account_register_submit" ) );
        yzx_top_account_quick_back = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_account_quick_back" ) );
        yzx_check_info = view.findViewById( SDKRes.getId( _mActivity, "yzx_check_info" ) );
        // These argument values are also the reference for the login-or-bind decision in the
        // submit handler. Keeping them and the prefilled text from the same keys is what makes an
        // untouched form count as a login.
        yzx_top_account_register_name.setText( getArguments().getString( SDKEntity.KEY_DATA ) );
        yzx_top_account_register_pw.setText( getArguments().getString( SDKEntity.KEY_EXT ) );
        // The agreement starts accepted, so an untouched form can be submitted at once.
        yzx_check_info.setChecked( true );
    }

    @Override
    public void setUpData() {
        // The agreement sentence is built from four slices, two plain and two clickable. Each
        // clickable slice opens a web dialog with a URL from the SDK config and passes a callback
        // that re-checks the agreement box. The slices only render once display() is called after
        // all four are added.
        yzx_register_info.addSlice( new Slice.Builder( "注册即同意" ).build() );
        yzx_register_info.addSlice( new Slice.Builder( "隐私政策" ).textColor( Color.parseColor( "#F6C700" ) ).underline().setOnTextClick( new OnTextClick() {
            @Override
            public void onTextClick( View view, Slice slice ) {
                InfoAltManager.showWebDialog( getActivity(), "隐私政策", TopManager.getInstance().getSDKConfig().getData().getPrivacy_protocol_url(),new Runnable() {
                    @Override
                    public void run() {
                        yzx_check_info.setChecked( true );
                    }
                });
            }
        } ).build() );
        yzx_register_info.addSlice( new Slice.Builder( "及" ).build() );
        yzx_register_info.addSlice( new Slice.Builder( "注册协议" ).textColor( Color.parseColor( "#F6C700" ) ).underline().setOnTextClick( new OnTextClick() {
            @Override
            public void onTextClick( View view, Slice slice ) {
                InfoAltManager.showWebDialog( getActivity(), "注册协议", TopManager.getInstance().getSDKConfig().getData().getRegister_protocol_url(),new Runnable() {
                    @Override
                    public void run() {
                        yzx_check_info.setChecked( true );
                    }
                });
            }
        } ).build() );
        yzx_register_info.display();

        yzx_top_account_quick_back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {

                pop();
            }
        } );
        yzx_top_account_register_submit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Only empty input and input longer than 15 characters are rejected here. For
                // example, a 16-character name stops at this check before the pattern test. The
                // minimum length and allowed characters are left to SDKMatchUtils.matchUserName.
                if (TextUtils.isEmpty( yzx_top_account_register_name.getEditableText().toString() ) || yzx_top_account_register_name.getEditableText().toString().length() > 15){
                    InfoAltManager.showToast( "账号格式，6到15位,不能包含中文" );
                    return;
                }

                if (!SDKMatchUtils.matchUserName( yzx_top_account_register_name.getEditableText().toString() )) {
                    InfoAltManager.showToast( "账号格式错误，6到15位,不能包含中文" );
                    return;
                }

                // Same length guard for the password, with the character rules left to
                // SDKMatchUtils.isPwd.
                if (TextUtils.isEmpty( yzx_top_account_register_pw.getEditableText().toString() ) || yzx_top_account_register_pw.getEditableText().toString().length() > 15){
                    InfoAltManager.showToast( "请输入密码 6-15英文和数字组合" );
                    return;
                }

                if (!SDKMatchUtils.isPwd( yzx_top_account_register_pw.getEditableText().toString() )) {
                    InfoAltManager.showToast( "请输入密码 6-15英文和数字组合" );
                    return;
                }
                // An unchecked box shows a toast and checks the box again, so the next tap on
                // submit passes this step.
                if (!yzx_check_info.isChecked()){

                    InfoAltManager.showToast( "请先同意用户隐私及注册协议" );
                    yzx_check_info.setChecked( true );
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put( "account", yzx_top_account_register_name.getEditableText().toString() );
                // Both fields must equal their original arguments to take the login path. For
                // example, with arguments "abc123"/"pw1234", leaving both fields unchanged sends
                // account and password to topAccountLogin. Changing the password to "pw9999" sends
                // account, newpassword and the token to topBindAccount.
                if (yzx_top_account_register_name.getEditableText().toString().equals( getArguments().getString( SDKEntity.KEY_DATA ) ) && yzx_top_account_register_pw.getEditableText().toString().equals( getArguments().getString( SDKEntity.KEY_EXT ) )){
                    map.put( "password", yzx_top_account_register_pw.getEditableText().toString() );
                    getPresenter().topAccountLogin( map );
                }else {
                    map.put( "newpassword", yzx_top_account_register_pw.getEditableText().toString() );
                    map.put( "token", getArguments().getString( SDKEntity.KEY_TOKEN ) );
                    getPresenter().topBindAccount( map );
                }

            }
        });

    }

    /**
     * Dialog title chosen in onRequestResult; the screenshot-failure callback also writes it.
     */
    private String titles = "";

    @Override
    public void onRequestResult( String tag, String result ) {
        // The tag is not checked, so login and bind replies are handled the same way.
        TopUserBean topUserBean = SDKGsonUtil.GsonToBean( result, TopUserBean.class );
        // The snapshot branch runs only if WRITE_EXTERNAL_STORAGE is already granted. Otherwise
        // the title reports a failed save and no capture is attempted.
        boolean ischeck = ContextCompat.checkSelfPermission( _mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED;
        if (!ischeck){
               titles = "账户密码截图保存失败";
        } else {
            // Agreement text, checkbox, links and back button are hidden, and the submit button's
            // text is changed, before the decor view is captured.
            yzx_register_info.setVisibility( View.GONE );
            yzx_check_info.setVisibility( View.GONE );
            yzx_top_account_quick_alt.setVisibility( View.GONE );
            yzx_top_account_quick_back.setVisibility( View.GONE );
            yzx_top_account_register_submit.setText( "请妥善保存自己的游客账户密码" );
            SDKSnapshot util = new SDKSnapshot(_mActivity.getWindow().getDecorView());
            // The success title is set first; the failure callback overwrites it. titles is read
            // when showDialog is called below, so the overwrite only shows if the callback runs
            // before that call.
            titles = "账号密码已成功截图保存到相册";
            SDKSharePictureAction.saveBitmap2file( _mActivity,util.apply(),new Runnable() {
                @Override
                public void run() {

                    titles =  "账户密码截图保存失败";
                }
            } );
        }
        // The user token is saved in both branches, whether or not the screenshot was taken.
        TopManager.getInstance().saveUserToken( topUserBean );
        // Confirming the dialog hands off to SDKTools.checkAuth with this fragment's support
        // delegate.
        InfoAltManager.showDialog( _mActivity, titles, "注册成功,请牢记自己的账户密码,建议您在浮标,用户设置绑定您的手机号,防止账户丢失",  "我知道了", new Runnable() {
            @Override
            public void run() {
                SDKTools.checkAuth( _mActivity, getSupportDelegate());
            }
        }  );

    }
}
