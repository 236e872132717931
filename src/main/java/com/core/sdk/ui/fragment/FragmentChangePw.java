/*
 * Lets a logged-in user change the password by filling three fields: the current password, a new
 * one, and the new one again. Each field is checked, then a notice asks for confirmation before
 * the presenter is called. The first field is sent as the old password and the repeat field as the
 * new one, together with the token held by TopManager. On a result, a toast is shown, the saved
 * token is cleared, and the host activity closes.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class FragmentChangePw extends CommonAllBaseFragment {
    /**
     * Holds the current password, which is sent as "password" in the request.
     */
    private EditText yzx_top_account_change_name;
    private EditText yzx_top_account_change_pw;
    private EditText yzx_top_account_change_again;

    /**
     * Closing finishes the whole host activity, not only this fragment.
     */
    private ImageView yzx_top_account_register_phone_close;
    private Button yzx_top_account_change_submit;


    public static FragmentChangePw newInstance() {
        Bundle args = new Bundle();
        FragmentChangePw fragment = new FragmentChangePw();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Object setLayout() {
        return SDKRes.getLayoutId(_mActivity, "yzx_top_fragment_change_pw");
    }

    @Override
    public void setUpView(View rootView) {
        yzx_top_account_change_name = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_change_name"));
        yzx_top_account_change_pw = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_change_pw"));
        yzx_top_account_change_again = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_change_again"));
        yzx_top_account_change_submit = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_change_submit"));
        yzx_top_account_register_phone_close = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_register_phone_close"));
    }

    @Override
    public void setUpData() {
        yzx_top_account_register_phone_close.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Ends the host activity without sending any request.
                _mActivity.finish();
            }
        });

        //点击修改密码
        yzx_top_account_change_submit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Each field gets the same two checks in this order: first non-empty and at most
                // 15 characters, then SDKMatchUtils.isPwd for the format. Any failure shows the
                // same toast and stops. For example, a 16-character entry fails here before isPwd
                // is called.
                if (TextUtils.isEmpty(yzx_top_account_change_name.getEditableText().toString()) || yzx_top_account_change_name.getEditableText().toString().length() > 15) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (!SDKMatchUtils.isPwd(yzx_top_account_change_name.getEditableText().toString())) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (TextUtils.isEmpty(yzx_top_account_change_pw.getEditableText().toString()) || yzx_top_account_change_pw.getEditableText().toString().length() > 15) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (!SDKMatchUtils.isPwd(yzx_top_account_change_pw.getEditableText().toString())) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (TextUtils.isEmpty(yzx_top_account_change_again.getEditableText().toString()) || yzx_top_account_change_again.getEditableText().toString().length() > 15) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (!SDKMatchUtils.isPwd(yzx_top_account_change_again.getEditableText().toString())) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                //判断密码是否一致
                if (!yzx_top_account_change_pw.getEditableText().toString().equals(yzx_top_account_change_again.getEditableText().toString())) {
                    // Only the new and repeated fields are compared. On a mismatch, only the
                    // repeat field is cleared so the user types it again.
                    InfoAltManager.showToast("两次输入的密码不一致,请重新输入");
                    yzx_top_account_change_again.setText("");
                    return;
                }
                //显示弹窗
                InfoAltManager.showDialog(_mActivity, "温馨提示", "修该密码成功之后,下次登录,您需要输入新的密码进行登录", "我知道了", new Runnable() {
                    // Runs only when the user confirms the notice. The field values are read at
                    // that moment, not when submit was tapped.
                    @Override
                    public void run() {
                        //请求参数
                        Map<String, Object> map = new HashMap<>();
                        //原密码
                        map.put("password", yzx_top_account_change_name.getEditableText().toString());
                        //新密码
                        map.put("newpassword", yzx_top_account_change_again.getEditableText().toString());
                        //token
                        map.put("token", TopManager.getInstance().getToken().getToken());
                        // The presenter sends the request, and its outcome arrives in
                        // onRequestResult.
                        getPresenter().topAccountChangePw(map);
                    }
                });
            }
        });
    }

    @Override
    public void onRequestResult(String tag, String result) {
        // Runs for a result with any tag. Clearing the stored token means the next automatic login
        // sees no token, so the user must sign in with the new password.
        InfoAltManager.showToast("密码修改成功");
        SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_TOKEN, "");
        _mActivity.finish();
    }

    @Override
    public void showStatus(Object statusLayoutView) {

    }
}
