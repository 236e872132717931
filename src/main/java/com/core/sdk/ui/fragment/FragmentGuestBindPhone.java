/*
 * Lets a guest bind a phone number with a verification code and then continue into the game. When
 * the phone field holds 11 characters, changeNext gives the code button its theme background. A
 * code-sent reply starts a 60-second countdown that disables the button. Submitting a 6-character
 * code sends the code, the phone and the session token from TopManager. A "RESULT_BIND_NEW_PHONE"
 * reply clears the saved guest info and calls SDKTools.inGame. The back press and the close icon
 * also call SDKTools.inGame.
 */
package com.core.sdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTextWatcher;
import com.core.sdk.utils.SDKTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FragmentGuestBindPhone extends CommonAllBaseFragment implements SDKTextWatcher.TextWatcherNext {

    /**
     * Builds the fragment with an empty Bundle; all input comes from the form.
     */
    public static FragmentGuestBindPhone newInstance() {
        Bundle args = new Bundle();
        FragmentGuestBindPhone fragment = new FragmentGuestBindPhone();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity,"yzx_top_fragment_bind_phone","layout");
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns false, so the back event is not reported as consumed and still reaches default
        // handling after inGame runs.
        SDKTools.inGame(_mActivity);
        return false;
    }

    private Button yzx_top_guest_phone_bind_code_get,yzx_top_guest_phone_bind_code_submit;
    private EditText yzx_top_guest_phone_bind_phone,yzx_top_guest_phone_bind_code;
    private ImageView yzx_top_guest_phone_bind_code_close;
    /**
     * Null until a code-sent reply starts the countdown; onDestroyView checks for that.
     */
    private CountDownTimer countDownTimer;
    @Override
    public void setUpView(View view) {
        yzx_top_guest_phone_bind_code_get = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_phone_bind_code_get"));
        yzx_top_guest_phone_bind_phone = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_phone_bind_phone"));
        yzx_top_guest_phone_bind_code = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_phone_bind_code"));
        yzx_top_guest_phone_bind_code_submit = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_phone_bind_code_submit"));
        yzx_top_guest_phone_bind_code_close = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_phone_bind_code_close"));

        // changeNext runs on each edit of the phone field.
        yzx_top_guest_phone_bind_phone.addTextChangedListener(new SDKTextWatcher(this));
    }

    @Override
    public void setUpData() {
        yzx_top_guest_phone_bind_code_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only length is checked. A 10-character entry shows the toast and sends no
                // request.
                if(!TextUtils.isEmpty(yzx_top_guest_phone_bind_phone.getEditableText().toString()) && yzx_top_guest_phone_bind_phone.getEditableText().toString().length() == 11) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("type",4);
                    map.put("phone",yzx_top_guest_phone_bind_phone.getEditableText().toString());
                    // The reply comes back to onRequestResult as "RESULT_GET_PHONE_CODE".
                    getPresenter().topGetCode(map);
                }else{
                    InfoAltManager.showToast("请输入正确的手机号");
                }
            }
        });

        yzx_top_guest_phone_bind_code_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(yzx_top_guest_phone_bind_phone.getEditableText().toString()) && yzx_top_guest_phone_bind_phone.getEditableText().toString().length() == 11) {
                    // The phone is checked before the code, and the code must be exactly 6
                    // characters.
                    if(!TextUtils.isEmpty(yzx_top_guest_phone_bind_code.getEditableText().toString()) && yzx_top_guest_phone_bind_code.getEditableText().toString().length() == 6){
                        Map<String,Object> map = new HashMap<>();
                        map.put("code",yzx_top_guest_phone_bind_code.getEditableText().toString());

                        // TopManager must already hold a token, because getToken() is dereferenced
                        // without a check.
                        map.put("token", TopManager.getInstance().getToken().getToken());
                        map.put("phone",yzx_top_guest_phone_bind_phone.getEditableText().toString());
                        // A successful bind is reported back as "RESULT_BIND_NEW_PHONE".
                        getPresenter().topBindNewPhone(map);
                    }else{
                        InfoAltManager.showToast("请输入验证码");
                    }
                }else{
                    InfoAltManager.showToast("请输入正确的手机号");
                }
            }
        });

        yzx_top_guest_phone_bind_code_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Takes the same exit as the back press and goes into the game without binding.
                SDKTools.inGame(_mActivity);
            }
        });
    }

    @Override
    public void onRequestResult(String api, String resultbase) {
        if(api.equals("RESULT_GET_PHONE_CODE")){
            InfoAltManager.showToast("验证码发送成功,请注意查收");
            // A 60-second countdown with one tick per second. The label shows whole seconds left,
            // so 42500 ms displays "42s".
            countDownTimer = new CountDownTimer(60000,1000){

                @Override
                public void onTick(long millisUntilFinished) {
                    // Reapplied on every tick, so if a phone edit calls changeNext during the
                    // countdown, the background returns to gray within a second.
                    yzx_top_guest_phone_bind_code_get.setEnabled(false);
                    yzx_top_guest_phone_bind_code_get.setText(millisUntilFinished/1000+"s");
                    yzx_top_guest_phone_bind_code_get.setTextColor(Color.parseColor("#000000"));
                    yzx_top_guest_phone_bind_code_get.setBackgroundResource(SDKRes.getResId(_mActivity,"yzx_round_back_gray_right","drawable"));
                }

                @Override
                public void onFinish() {
                    yzx_top_guest_phone_bind_code_get.setEnabled(true);
                    yzx_top_guest_phone_bind_code_get.setText("获取验证码");
                    yzx_top_guest_phone_bind_code_get.setTextColor(Color.parseColor("#000000"));
                    // Works out the background from the phone field's current length.
                    changeNext();
                }
            }.start();
        }

        if(api.equals("RESULT_BIND_NEW_PHONE")){
            try {
                // Passing null overwrites the locally saved guest info. A failure is only printed,
                // and the user still goes into the game.
                SDKGuestAccount.setUserInfo(_mActivity,null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            InfoAltManager.showToast("手机号绑定成功");
            SDKTools.inGame(_mActivity);
        }
    }

    @Override
    public void showStatus(Object object) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running countdown from updating views after they are destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void changeNext() {
        // Only the background changes here; enabling the button is handled by the countdown.
        if(!TextUtils.isEmpty(yzx_top_guest_phone_bind_phone.getEditableText().toString())
                && yzx_top_guest_phone_bind_phone.getEditableText().toString().length() == 11){
            yzx_top_guest_phone_bind_code_get.setBackgroundResource(SDKRes.getResId(_mActivity,"yzx_round_back_theme_right","drawable"));
        }else{
            yzx_top_guest_phone_bind_code_get.setBackgroundResource(SDKRes.getResId(_mActivity,"yzx_round_back_gray_right","drawable"));
        }
    }
}
