/*
 * Phone login by SMS code. The phone field is pre-filled from the last phone that logged in, and
 * changeNext colours the get-code button and shows a hook icon once the field holds exactly 11
 * characters. Requesting a code sends type 5 and the phone through topGetCode. On
 * RESULT_GET_PHONE_CODE a 60-second CountDownTimer locks the button and shows the seconds left,
 * and onDestroyView cancels it. Submitting sends phone, code and ostype to topPhoneLogin, and
 * RESULT_ACCOUNT_PHONE stores the phone and token before running checkAuth.
 */
package com.core.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.TopGuestUser;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTextWatcher;
import com.core.sdk.utils.SDKTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FragmentLoginAccountPhoneCode extends CommonAllBaseFragment implements SDKTextWatcher.TextWatcherNext {
    private EditText yzx_top_account_phone_to_code, yzx_top_account_to_name;
    private Button yzx_top_account_phone_to_submit;
    private TextView yzx_top_account_phone_to_code_get, yzx_top_account_to_account, yzx_top_account_to_register;
    /**
     * Null until the first successful code request. It is kept so onDestroyView can cancel the
     * countdown.
     */
    private CountDownTimer timer;

    public static FragmentLoginAccountPhoneCode newInstance() {

        Bundle args = new Bundle();
        FragmentLoginAccountPhoneCode fragment = new FragmentLoginAccountPhoneCode();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity, "yzx_top_fragment_login_account_phone_code", "layout");
    }

    //请在该方法中绑定控件
    @Override
    public void setUpView(View rootView) {
        yzx_top_account_phone_to_code = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_phone_to_code"));
        yzx_top_account_to_name = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_to_name"));
        // Reads the phone saved under KEY_LOGIN_USER_PHONE by an earlier phone login, or the empty
        // default on first use.
        String user_phone = (String) SDKSharedPreferenceUtils.getParam(SDKEntity.KEY_LOGIN_USER_PHONE, "");
        System.out.println("System:" + user_phone);
        yzx_top_account_to_name.setText(user_phone);
        yzx_top_account_phone_to_submit = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_phone_to_submit"));

        yzx_top_account_phone_to_code_get = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_phone_to_code_get"));
        yzx_top_account_to_account = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_to_account"));
        yzx_top_account_to_register = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_to_register"));
        // Passes this fragment, which implements TextWatcherNext through changeNext, to the
        // watcher attached to the phone field.
        yzx_top_account_to_name.addTextChangedListener(new SDKTextWatcher(this));

    }

    @Override
    public void changeNext() {
        // Only the length is tested, not the characters. Any 11-character text, for example
        // 12345678901, gives the theme background and the hook icon, while 10 or 12 characters go
        // back to gray with no icon. During a countdown onTick sets gray again on every tick, so a
        // theme background set here lasts at most until the next tick.
        if (!TextUtils.isEmpty(yzx_top_account_to_name.getEditableText().toString()) && yzx_top_account_to_name.getEditableText().toString().length() == 11) {
            yzx_top_account_phone_to_code_get.setBackgroundResource(SDKRes.getResId("yzx_round_back_theme_right", "drawable"));
            yzx_top_account_to_name.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(SDKRes.getResId("icon_yzx_top_hook1", "drawable")), null, null, null);
        } else {
            yzx_top_account_phone_to_code_get.setBackgroundResource(SDKRes.getResId("yzx_round_back_gray_right", "drawable"));
            yzx_top_account_to_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    //请在该方法中绑定监听器，数据
    @Override
    public void setUpData() {
        yzx_top_account_to_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().topGuestLogin();
            }
        });
        yzx_top_account_to_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(FragmentLoginAccount.newInstance());
            }
        });

        yzx_top_account_phone_to_code_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 11-character rule is enforced again on tap, because a gray background does
                // not disable the button outside a countdown.
                if (TextUtils.isEmpty(yzx_top_account_to_name.getEditableText().toString()) || yzx_top_account_to_name.getEditableText().toString().length() != 11) {
                    InfoAltManager.showToast("请输入正确的手机号");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("type", 5);
                params.put("phone", yzx_top_account_to_name.getEditableText().toString());
                getPresenter().topGetCode(params);
            }
        });


        yzx_top_account_phone_to_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone must be exactly 11 characters, then the code exactly 6. The first
                // failure shows a toast and returns without sending a request.
                if (TextUtils.isEmpty(yzx_top_account_to_name.getEditableText().toString()) || yzx_top_account_to_name.getEditableText().toString().length() != 11) {
                    InfoAltManager.showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(yzx_top_account_phone_to_code.getEditableText().toString()) || yzx_top_account_phone_to_code.getEditableText().toString().length() != 6) {
                    InfoAltManager.showToast("请输入验证码");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("code", yzx_top_account_phone_to_code.getEditableText().toString());
                params.put("ostype", "android");
                params.put("phone", yzx_top_account_to_name.getEditableText().toString());
                getPresenter().topPhoneLogin(params);
            }
        });
    }


    @Override
    public void showStatus(Object tag) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is still null if no code was ever sent. Cancelling stops the ticks from
        // touching the button after its view is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onRequestResult(String tag, String result) {
        if (tag.equals("RESULT_GET_PHONE_CODE")) {
            InfoAltManager.showToast("验证码发送成功,请注意查收");
            // Runs for 60000 ms with 1000 ms ticks. Each tick shows the whole seconds left by
            // integer division, so 42700 ms remaining displays 42s. The button is disabled on each
            // tick, not before start.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    yzx_top_account_phone_to_code_get.setEnabled(false);
                    yzx_top_account_phone_to_code_get.setText(millisUntilFinished / 1000 + "s");
                    yzx_top_account_phone_to_code_get.setTextColor(Color.parseColor("#000000"));
                    yzx_top_account_phone_to_code_get.setBackgroundResource(SDKRes.getResId(_mActivity, "yzx_round_back_gray_right", "drawable"));
                }

                @Override
                public void onFinish() {
                    yzx_top_account_phone_to_code_get.setEnabled(true);
                    yzx_top_account_phone_to_code_get.setText("获取验证码");
                    yzx_top_account_phone_to_code_get.setTextColor(Color.parseColor("#000000"));
                    // After re-enabling the button, this restores the background that matches the
                    // current phone length instead of leaving it gray.
                    changeNext();
                }
            };
            timer.start();
        }

        if (tag.equals("RESULT_ACCOUNT_PHONE")) {
            TopUserBean topUserBean = SDKGsonUtil.GsonToBean(result, TopUserBean.class);
            // The phone is read from the field when the reply arrives, not from the submitted map.
            // It is saved under the key that setUpView reads to pre-fill the field next time.
            SDKSharedPreferenceUtils.setParam(SDKEntity.KEY_LOGIN_USER_PHONE, yzx_top_account_to_name.getEditableText().toString());
            TopManager.getInstance().saveUserToken(topUserBean);
            SDKTools.checkAuth(_mActivity, getSupportDelegate());
        }
        if (tag.equals("RESULT_GUEST")) {
            try {
                // This handles the guest reply the same way as the password screen: the
                // credentials are stored through SDKGuestAccount, then FragmentRegisterTop starts
                // with username, password and token. An IOException is only printed.
                TopUserBean topUserBean = SDKGsonUtil.GsonToBean(result, TopUserBean.class);
                TopGuestUser user = new TopGuestUser();
                user.setName(topUserBean.getData().getUsername());
                user.setPw(topUserBean.getData().getPassword());
                SDKGuestAccount.setUserInfo(_mActivity, user);
                start(FragmentRegisterTop.newInstance(topUserBean.getData().getUsername(), topUserBean.getData().getPassword(), topUserBean.getData().getToken()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
