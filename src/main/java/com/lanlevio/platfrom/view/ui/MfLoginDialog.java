/*
 * Builds and shows a demo login dialog from a layout resource looked up by name, holding a user-ID
 * field, a radio group and a button. The button's handler checks the field: an empty one only
 * shows a toast and leaves the dialog open, otherwise the checked radio id and the text go to the
 * caller's LoginCallback before the dialog closes.
 */
package com.lanlevio.platfrom.view.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lanlevio.platfrom.core.YZXSDK;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.widget.CustomDialog;

/**
 * 类的定位：登录dialog DEMO用
 */
public class MfLoginDialog
{

    public interface LoginCallback
    {
        /**
         * Receives the value of getCheckedRadioButtonId, which is -1 when no radio is checked, and
         * the non-empty user ID text.
         */
        void login(int groupId, String userId);
    }


    public static void showDialog(Context mContext, final LoginCallback loginCallback)
    {


        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext)
                .inflate(SDKRes.getResId(mContext, "mf_yzx_login_demo", "layout"), null);
        final EditText userid = view.findViewById(SDKRes.getId(mContext, "user_id"));
        final RadioGroup group = view.findViewById(SDKRes.getId(mContext, "group"));
        Button button = view.findViewById(SDKRes.getId(mContext, "mf_login_demo"));

        // Built before the click listener is attached so the handler can capture this final
        // reference and dismiss it after a successful login.
        final CustomDialog customDialog = builder.cancelTouchout(false)
                .view(view)
                .widthpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .style(android.R.style.Theme_Holo_Light_Dialog_NoActionBar).build();
        button.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (TextUtils.isEmpty(userid.getEditableText().toString()))
                {
                    YZXSDK.getInstance().showToast("用户 ID 不能为空");
                } else
                {
                    // 点击时读取当前选中的选项
                    int groupId = group.getCheckedRadioButtonId();
                    // The callback runs before dismiss, so the dialog is still showing while the
                    // caller handles the login.
                    loginCallback.login(groupId, userid.getEditableText().toString());
                    customDialog.dismiss();
                }
            }
        });

        customDialog.show();
    }


}
