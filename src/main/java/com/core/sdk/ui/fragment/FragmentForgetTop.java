/*
 * Drives a password-recovery step. The user types an 11-character phone number, requests a code,
 * then submits a 6-character code, which is checked before the new-password screen opens. Each
 * edit of the phone field calls changeNext, which swaps the code button's background to show
 * whether the number has the required length. The presenter sends the requests and reports back
 * through onRequestResult, keyed by an api string. A code-sent reply starts a 60-second countdown
 * that disables the button, and a successful check passes the phone and code to
 * FragmentForgetNewPw.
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
import com.core.sdk.module.SMMCodeModule;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTextWatcher;

import java.util.HashMap;
import java.util.Map;

public class FragmentForgetTop extends CommonAllBaseFragment implements SDKTextWatcher.TextWatcherNext {

    /**
     * Builds the fragment with an empty argument Bundle; all input comes from the form itself.
     */
    public static FragmentForgetTop newInstance() {
        Bundle args = new Bundle();
        FragmentForgetTop fragment = new FragmentForgetTop();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        // The layout is resolved by resource name at runtime through SDKRes instead of a generated
        // R constant.
        return SDKRes.getResId(_mActivity,"yzx_top_fragment_forget","layout");
    }

    private EditText yzx_top_guest_phone_forget_phone;
    private EditText yzx_top_account_forget_submit_code;
    private TextView yzx_top_account_forget_submit_code_get;
    private Button yzx_top_account_forget_submit;
    private TextView yzx_top_account_forget_back;
    /**
     * Assigned only when a code-sent reply arrives, so it stays null until then; onDestroyView
     * checks for that.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void setUpView(View view) {
        yzx_top_guest_phone_forget_phone = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_phone_forget_phone"));
        yzx_top_account_forget_submit_code = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_forget_submit_code"));
        yzx_top_account_forget_submit_code_get = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_forget_submit_code_get"));
        yzx_top_account_forget_submit = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_forget_submit"));
        yzx_top_account_forget_back = view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_forget_back"));

        // Registers this fragment as the watcher callback, so changeNext runs as the phone number
        // is edited.
        yzx_top_guest_phone_forget_phone.addTextChangedListener(new SDKTextWatcher(this));
    }

    @Override
    public void setUpData() {

        yzx_top_account_forget_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous fragment in the stack.
                pop();
            }
        });

        yzx_top_account_forget_submit_code_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness and length are checked. Any 11-character entry passes, while a
                // 10-character entry such as "1380000000" shows the invalid-number toast and sends
                // nothing.
                if(!TextUtils.isEmpty(yzx_top_guest_phone_forget_phone.getEditableText().toString()) && yzx_top_guest_phone_forget_phone.getEditableText().toString().length() == 11) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("type",2);
                    map.put("phone",yzx_top_guest_phone_forget_phone.getEditableText().toString());
                    // The reply comes back to onRequestResult as "RESULT_GET_PHONE_CODE".
                    getPresenter().topGetCode(map);
                }else{
                    InfoAltManager.showToast("请输入正确的手机号");
                }
            }
        });

        yzx_top_account_forget_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(yzx_top_guest_phone_forget_phone.getEditableText().toString()) && yzx_top_guest_phone_forget_phone.getEditableText().toString().length() == 11) {
                    // The phone is validated first, so when both fields are wrong only the
                    // phone-number toast appears. The code must be exactly 6 characters.
                    if(!TextUtils.isEmpty(yzx_top_account_forget_submit_code.getEditableText().toString()) && yzx_top_account_forget_submit_code.getEditableText().toString().length() == 6){
                        Map<String,Object> map = new HashMap<>();
                        map.put("phone",yzx_top_guest_phone_forget_phone.getEditableText().toString());
                        map.put("code",yzx_top_account_forget_submit_code.getEditableText().toString());
                        map.put("type","2");
                        // The reply comes back as "RESULT_ACCOUNT_FORGET_CHCK" and is parsed as an
                        // SMMCodeModule.
                        getPresenter().topCheckCode(map);
                    }else{
                        InfoAltManager.showToast("请输入验证码");
                    }
                }else{
                    InfoAltManager.showToast("请输入正确的手机号");
                }
            }
        });
    }

    @Override
    public void onRequestResult(String api, String resultbase) {
        // Each api string is tested on its own, so a reply with any other api string leaves the
        // screen unchanged.
        if(api.equals("RESULT_GET_PHONE_CODE")){
            InfoAltManager.showToast("验证码发送成功,请注意查收");
            // Counts down 60000 ms with a tick every 1000 ms. The label shows whole seconds from
            // millisUntilFinished/1000, so 59999 ms displays "59s".
            countDownTimer = new CountDownTimer(60000,1000){

                @Override
                public void onTick(long millisUntilFinished) {
                    // The disabled state and gray background are reapplied on every tick. If a
                    // phone edit calls changeNext during the countdown, its background is
                    // overwritten within a second.
                    yzx_top_account_forget_submit_code_get.setEnabled(false);
                    yzx_top_account_forget_submit_code_get.setText(millisUntilFinished/1000+"s");
                    yzx_top_account_forget_submit_code_get.setTextColor(Color.parseColor("#000000"));
                    yzx_top_account_forget_submit_code_get.setBackgroundResource(SDKRes.getResId(_mActivity,"yzx_round_back_gray_right","drawable"));
                }

                @Override
                public void onFinish() {
                    yzx_top_account_forget_submit_code_get.setEnabled(true);
                    yzx_top_account_forget_submit_code_get.setText("获取验证码");
                    yzx_top_account_forget_submit_code_get.setTextColor(Color.parseColor("#000000"));
                    // Works out the background from the phone field's current length instead of
                    // assuming the theme background.
                    changeNext();
                }
            }.start();
        }

        if(api.equals("RESULT_ACCOUNT_FORGET_CHCK")){
            SMMCodeModule bean = SDKGsonUtil.GsonToBean(resultbase,SMMCodeModule.class);
            // A status of 1 means the code was accepted; any other value keeps the user here and
            // shows an error toast.
            if(bean.getData().getStatus() == 1){
                // Both fields are read again when the reply arrives, so the values passed on are
                // whatever the fields hold at that moment.
                start(FragmentForgetNewPw.newInstance(yzx_top_guest_phone_forget_phone.getEditableText().toString(),yzx_top_account_forget_submit_code.getEditableText().toString()));
            }else{
                InfoAltManager.showToast("验证码错误,请稍后再试");
            }
        }
    }

    @Override
    public void showStatus(Object object) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks from touching views after this fragment's layout is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void changeNext() {
        // Only the background changes here; the button's enabled state is handled by the
        // countdown.
        if(!TextUtils.isEmpty(yzx_top_guest_phone_forget_phone.getEditableText().toString())
            && yzx_top_guest_phone_forget_phone.getEditableText().toString().length() == 11){
            yzx_top_account_forget_submit_code_get.setBackgroundResource(SDKRes.getResId("yzx_round_back_theme_right","drawable"));
        }else{
            yzx_top_account_forget_submit_code_get.setBackgroundResource(SDKRes.getResId("yzx_round_back_gray_right","drawable"));
        }
    }
}
