/*
 * Hosts the SDK's full-screen flows: it reads the ACTION string extra and loads the matching
 * fragment as the root of the delegate container. Screens that need input read it from the
 * KEY_DATA or KEY_EXT extras. When that input is missing they report code 11 through TopManager
 * and close. With no ACTION at all it reports login code 5 with a null token and closes.
 */
package com.core.sdk.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.core.sdk.base.CommonAllBaseActivity;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.ui.fragment.FragmentChangePw;
import com.core.sdk.ui.fragment.FragmentForgetTop;
import com.core.sdk.ui.fragment.FragmentGuestBindAccount;
import com.core.sdk.ui.fragment.FragmentGuestBindPhone;
import com.core.sdk.ui.fragment.FragmentGuestBindPhoneAlt;
import com.core.sdk.ui.fragment.FragmentGuestInfo;
import com.core.sdk.ui.fragment.FragmentIdentityVerification;
import com.core.sdk.ui.fragment.FragmentInitBoard;
import com.core.sdk.ui.fragment.FragmentLoginAccount;
import com.core.sdk.ui.fragment.FragmentLoginAccountPhoneCode;
import com.core.sdk.ui.fragment.FragmentPay;
import com.core.sdk.ui.fragment.FragmentUpdateAlt;
import com.core.sdk.ui.fragmentation.anim.FragmentAnimator;
import com.core.sdk.utils.SDKRes;

public class YZXCoreActivity extends CommonAllBaseActivity {
    private String mAction;

    @Override
    protected void setUpContentView() {
        // Resolves the layout by name at runtime through SDKRes.
        setContentView(SDKRes.getResId(this, "yzx_top_base_ui", "layout"));
    }

    @Override
    public boolean isContainsBaseLayout() {
        return false;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return super.onCreateFragmentAnimator();
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Each action gets its own if rather than else-if; since the names all differ, at most one
        // branch matches.
        mAction = getIntent().getStringExtra("ACTION");
        System.out.println("mAction:" + mAction);
        if (!TextUtils.isEmpty(mAction)) {
            if (mAction.equals("ACTION_LOGIN_CODE")) {

                // The login-by-code screen is the only one loaded with the four-argument
                // loadRootFragment overload.
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentLoginAccountPhoneCode.newInstance(), true, true);
            }
            if (mAction.equals("ACTION_INIT_BOARD")) {
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentInitBoard.newInstance());

            }
            if (mAction.equals("ACTION_IDEN") && getIntent() != null) {

                // Passes the KEY_DATA extra to the verification fragment; a missing extra gives it
                // null rather than an error.
                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentIdentityVerification.newInstance(getIntent().getStringExtra(SDKEntity.KEY_DATA)));

            }


            if (mAction.equals("ACTION_GUEST_BIND_ALT")) {

                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentGuestBindPhoneAlt.newInstance());

            }

            if (mAction.equals("ACTION_LOGIN")) {

                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentLoginAccount.newInstance());

            }
            if (mAction.equals("ACTION_BIND")) {

                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentGuestBindPhone.newInstance());

            }
            if (mAction.equals("ACTION_BIND_ACCOUNT")) {

                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentGuestBindAccount.newInstance());

            }

            if (mAction.equals("ACTION_NEW_PW")) {

                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentForgetTop.newInstance());

            }

            if (mAction.equals("ACTION_CHANGE_PW")) {

                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentChangePw.newInstance());

            }
            if (mAction.equals("ACTION_UPDATA")) {

                getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentUpdateAlt.newInstance());

            }
            if (mAction.equals("ACTION_GUEST_ALT")) {

                // Needs an extras bundle; both strings are read from it and either may be null.
                if (getIntent() != null && getIntent().getExtras() != null) {
                    Bundle extras = getIntent().getExtras();
                    getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentGuestInfo.newInstance(extras.getString(SDKEntity.KEY_DATA), extras.getString(SDKEntity.KEY_EXT)));
                } else {
                    TopManager.getInstance().onResult(11);
                    finish();
                }
            }

            if (mAction.equals("ACTION_TO_PAY")) {

                // Pay needs a non-empty serialized request in KEY_DATA; otherwise code 11 is
                // reported and the screen closes without loading a fragment.
                if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(SDKEntity.KEY_DATA))) {
                    getSupportDelegate().loadRootFragment(SDKRes.getResId(this, "delegate_container", "id"), FragmentPay.newInstance(getIntent().getStringExtra(SDKEntity.KEY_DATA)));
                } else {
                    TopManager.getInstance().onResult(11);
                    finish();
                }

            }

        } else {
            //没有指定ACTION时回调登录结果并关闭
            TopManager.getInstance().onLoginResult(5, null);
            finish();
        }


    }

    /**
     * Request results are ignored here.
     */
    @Override
    public void onRequestResult(String tag, String result) {

    }

    /**
     * Empty body without a super call, so the back key neither pops fragments nor finishes this
     * Activity.
     */
    @Override
    public void onBackPressed() {

    }


}
