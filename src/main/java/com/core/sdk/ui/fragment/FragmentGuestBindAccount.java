/*
 * Lets a guest user bind an account name and password. On submit, nested checks run in order: the
 * name, then the password, then the confirmation. Each field must be non-empty, at most 15
 * characters and accepted by SDKMatchUtils, and the first failure shows a toast and stops. When
 * every check passes, the account name, the confirmed password and the session token from
 * TopManager are sent. The reply is parsed as a TopUserBean and stored as the new token, the saved
 * guest info is overwritten with null, and the host activity finishes.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FragmentGuestBindAccount extends CommonAllBaseFragment {

    /**
     * Builds the fragment with an empty Bundle; the form supplies all input.
     */
    public static FragmentGuestBindAccount newInstance() {
        Bundle args = new Bundle();
        FragmentGuestBindAccount fragment = new FragmentGuestBindAccount();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity,"yzx_top_fragment_bind_account","layout");
    }

    private Button yzx_top_account_bind_submit;
    private EditText yzx_top_account_bind_name,yzx_top_account_bind_pw,yzx_top_account_bind_again;
    private ImageView yzx_top_guest_account_bind_code_close;
    @Override
    public void setUpView(View view) {
        yzx_top_account_bind_submit = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_bind_submit"));

        yzx_top_account_bind_name = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_bind_name"));
        yzx_top_account_bind_pw = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_bind_pw"));
        yzx_top_account_bind_again = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_bind_again"));
        yzx_top_guest_account_bind_code_close = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_account_bind_code_close"));

    }

    @Override
    public void setUpData() {
        // Finishes the whole host activity instead of popping back one fragment.
        yzx_top_guest_account_bind_code_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.finish();
            }
        });

        yzx_top_account_bind_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 15-character limit is only an upper bound; any lower bound comes from
                // SDKMatchUtils.matchUserName.
                if(!TextUtils.isEmpty(yzx_top_account_bind_name.getEditableText().toString()) && yzx_top_account_bind_name.getEditableText().toString().length() <= 15){
                    if(SDKMatchUtils.matchUserName(yzx_top_account_bind_name.getEditableText().toString())){
                        if(!TextUtils.isEmpty(yzx_top_account_bind_pw.getEditableText().toString()) && yzx_top_account_bind_pw.getEditableText().toString().length() <= 15){
                            // isPwd is applied to the password and again to the confirmation, so
                            // each must pass on its own before the two are compared.
                            if(SDKMatchUtils.isPwd(yzx_top_account_bind_pw.getEditableText().toString())){
                                if(!TextUtils.isEmpty(yzx_top_account_bind_again.getEditableText().toString()) && yzx_top_account_bind_again.getEditableText().toString().length() <= 15){
                                    if(!SDKMatchUtils.isPwd(yzx_top_account_bind_again.getEditableText().toString())){
                                        InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                                        return;
                                    }

                                    // On a mismatch only the confirmation field is cleared; the
                                    // first password stays in place for the retry.
                                    if(!yzx_top_account_bind_again.getEditableText().toString().equals(yzx_top_account_bind_pw.getEditableText().toString())){
                                        InfoAltManager.showToast("两次输入的密码不一致,请重新输入");
                                        yzx_top_account_bind_again.setText("");
                                        return;
                                    }

                                    Map<String,Object> map = new HashMap<>();
                                    // The confirmation value is sent; by this point it equals the
                                    // first password.
                                    map.put("newpassword",yzx_top_account_bind_again.getEditableText().toString());
                                    map.put("account",yzx_top_account_bind_name.getEditableText().toString());

                                    // TopManager must already hold a token, because getToken() is
                                    // dereferenced here without a check.
                                    map.put("token", TopManager.getInstance().getToken().getToken());
                                    getPresenter().topBindAccount(map);


                                }else{
                                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                                }
                            }else {
                                InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                            }
                        } else{
                            InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                        }
                    }else{
                        InfoAltManager.showToast("账号格式错误，6到15位,不能包含中文");
                    }
                }else{
                    InfoAltManager.showToast("账号格式，6到15位,不能包含中文");
                }
            }
        });
    }

    @Override
    public void onRequestResult(String api, String resultbase) {


        // The api string is not inspected, so any reply reaching this fragment is parsed as a
        // TopUserBean.
        TopUserBean userBean = SDKGsonUtil.GsonToBean(resultbase,TopUserBean.class);

        // The new bean replaces the session token before the activity closes.
        TopManager.getInstance().setToken(userBean);
        try {
            // Passing null overwrites the locally saved guest info. An IOException is only
            // printed, and the activity still finishes.
            SDKGuestAccount.setUserInfo(_mActivity,null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        _mActivity.finish();

    }

    @Override
    public void showStatus(Object object) {

    }
}
