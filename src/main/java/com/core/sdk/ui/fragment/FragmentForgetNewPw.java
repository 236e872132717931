/*
 * Sets a new password after a forgotten-password check. The phone and code from the previous step
 * arrive as fragment arguments, and the user types the new password twice. The same checks as the
 * change-password screen run, and then the presenter is asked to reset the password. On a result,
 * the login screen opens and this activity closes.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码-设置新密码页面
 */
public class FragmentForgetNewPw extends CommonAllBaseFragment {
    private EditText yzx_top_account_new_pw;
    private EditText yzx_top_account_new_pw_again;
    private Button yzx_top_account_new_pw_to_submit;
    /**
     * Phone and code from newInstance. Both go into the reset request unchanged.
     */
    private String mPhone;
    private String mCode;

    /**
     * Create the fragment through this method so setUpView finds the phone and code arguments.
     */
    public static FragmentForgetNewPw newInstance(String phone, String code) {
        Bundle args = new Bundle();
        args.putString(SDKEntity.KEY_PHONE, phone);
        args.putString(SDKEntity.KEY_CODE, code);
        FragmentForgetNewPw fragment = new FragmentForgetNewPw();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back pops this fragment off the stack to return to the previous step.
        pop();
        return false;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity, "yzx_top_fragment_new_pw", "layout");
    }

    @Override
    public void setUpView(View view) {
        if (getArguments() != null) {
            //获取传递参数
            mPhone = getArguments().getString(SDKEntity.KEY_PHONE);
            mCode = getArguments().getString(SDKEntity.KEY_CODE);


        } else {
            // Without arguments the fragment pops itself, but the view lookups below still run and
            // mPhone and mCode remain unset.
            pop();
        }

        yzx_top_account_new_pw = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_new_pw"));
        yzx_top_account_new_pw_again = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_new_pw_again"));
        yzx_top_account_new_pw_to_submit = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_new_pw_to_submit"));
    }


    @Override
    public void setUpData() {
        //点击提交
        yzx_top_account_new_pw_to_submit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Each field is first checked for being empty or over 15 characters, then with
                // isPwd. Any failure shows one toast and stops, so the request is only sent when
                // both fields pass.
                if (TextUtils.isEmpty(yzx_top_account_new_pw.getEditableText().toString()) || yzx_top_account_new_pw.getEditableText().toString().length() > 15) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (!SDKMatchUtils.isPwd(yzx_top_account_new_pw.getEditableText().toString())) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (TextUtils.isEmpty(yzx_top_account_new_pw_again.getEditableText().toString()) || yzx_top_account_new_pw_again.getEditableText().toString().length() > 15) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (!SDKMatchUtils.isPwd(yzx_top_account_new_pw_again.getEditableText().toString())) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                //判断密码是否一致
                if (!yzx_top_account_new_pw.getEditableText().toString().equals(yzx_top_account_new_pw_again.getEditableText().toString())) {
                    // On a mismatch, only the repeat field is cleared.
                    InfoAltManager.showToast("两次输入的密码不一致,请重新输入");
                    yzx_top_account_new_pw_again.setText("");
                    return;
                }
                // The repeat field is sent as the password. At this point it equals the first
                // field.
                Map<String, Object> map = new HashMap<>();
                map.put("phone", mPhone);
                map.put("code", mCode);
                //使用确认密码
                map.put("password", yzx_top_account_new_pw_again.getEditableText().toString());
                //请求修改密码
                getPresenter().topResetPassword(map);
            }
        });
    }

    @Override
    public void onRequestResult(String tag, String result) {
        // Any result leads to the login screen. Finishing this activity keeps back from returning
        // here.
        InfoAltManager.showToast("密码修改成功,请登录");
        SDKTools.openActivity(_mActivity, "ACTION_LOGIN");
        _mActivity.finish();
    }

    @Override
    public void showStatus(Object statusLayoutView) {
    }
}
