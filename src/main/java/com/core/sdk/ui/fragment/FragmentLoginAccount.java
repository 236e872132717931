/*
 * Password login screen: it pre-fills the account field from the saved name list, offers up to
 * three of those names in a drop-down, checks account and password locally and passes them to the
 * presenter as an account/password map. onRequestResult reacts to two tags. RESULT_ACCOUNT saves
 * the returned token and runs SDKTools.checkAuth. RESULT_GUEST stores the generated guest
 * credentials and opens FragmentRegisterTop with them. setUpView has to run before setUpData and
 * before the drop-down opens, because it binds the views and fills recentNames, which both depend
 * on.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.TopGuestUser;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKGuestAccount;
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.edit.PasswordEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentLoginAccount extends CommonAllBaseFragment {
    private EditText yzx_top_account_to_name;
    private Button yzx_top_account_to_submit;
    private PasswordEditText yzx_top_account_to_pw;
    private TextView yzx_top_account_register, yzx_top_account_back, yzx_top_account_to_forget;
    private ImageView yzx_top_account_to_name_arrowdown;
    /**
     * Replaced by the shared-preferences read in setUpView, so the initial empty list matters only
     * until then.
     */
    private List<String> listName = new ArrayList<>();
    /**
     * Holds at most the first three entries of listName. It backs both the pre-filled account text
     * and the drop-down adapter.
     */
    private List<String> recentNames = new ArrayList<>();

    public static FragmentLoginAccount newInstance() {

        Bundle args = new Bundle();
        FragmentLoginAccount fragment = new FragmentLoginAccount();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        // The layout id is resolved by resource name through SDKRes, not through a generated R
        // constant.
        return SDKRes.getResId(_mActivity, "yzx_top_fragment_login_account", "layout");
    }

    //请在该方法中绑定控件
    @Override
    public void setUpView(View rootView) {
        yzx_top_account_to_pw = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_to_pw"));
        yzx_top_account_to_name = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_to_name"));
        yzx_top_account_to_submit = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_to_submit"));

        yzx_top_account_register = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_register"));
        yzx_top_account_to_forget = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_to_forget"));
        yzx_top_account_back = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_back"));
        yzx_top_account_to_name_arrowdown = rootView.findViewById(SDKRes.getId(_mActivity, "yzx_top_account_to_name_arrowdown"));

        // The names are read from shared preferences under SDKEntity.KEY_NAMES. When the list is
        // empty the arrow is hidden, so the drop-down cannot be opened over an empty recentNames.
        listName = SDKSharedPreferenceUtils.getDataList(_mActivity, SDKEntity.KEY_NAMES);
        if (listName.size() == 0) {
            yzx_top_account_to_name_arrowdown.setVisibility(View.GONE);
        } else {
            // Copies only indices 0 to 2. With five saved names recentNames gets names 0, 1 and 2;
            // with two names it gets both. The loop still walks the whole list but adds nothing
            // after index 2.
            for (int i = 0; i < listName.size(); i++) {
                if (i <= 2) {
                    recentNames.add(listName.get(i));
                }
            }
            System.out.println("listName:" + recentNames);
            // Index 0 exists here because this branch runs only when listName has at least one
            // entry, so recentNames has one too.
            yzx_top_account_to_name.setText(recentNames.get(0));
            yzx_top_account_to_name_arrowdown.setVisibility(View.VISIBLE);
        }
        yzx_top_account_to_name_arrowdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListPopupWindow();
            }
        });
    }

    /**
     * Builds a new popup on every tap of the arrow, anchored to the account field and listing
     * recentNames. The adapter is given the recentNames list itself, so a clicked position maps
     * straight to recentNames.get(position), and the chosen name replaces the field text.
     */
    private void showListPopupWindow() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(_mActivity);
        listPopupWindow.setAdapter(new ArrayAdapter<String>(_mActivity, SDKRes.getLayoutId(_mActivity, "yzx_top_user_name"), recentNames));
        listPopupWindow.setAnchorView(yzx_top_account_to_name);
        listPopupWindow.setModal(true);//设置是否是模式
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setBackgroundDrawable(_mActivity.getResources().getDrawable(SDKRes.getResId(_mActivity, "yzx_round_back_white", "drawable")));
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                yzx_top_account_to_name.setText(recentNames.get(position));
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    //请在该方法中绑定监听器，数据
    @Override
    public void setUpData() {
        yzx_top_account_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });


        // The checks run in order and stop at the first failure with a toast: account empty or
        // longer than 15, account rejected by matchUserName, password empty or longer than 15,
        // password rejected by isPwd. Only when all pass is the account/password map sent through
        // topAccountLogin.
        yzx_top_account_to_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the 15-character cap is checked here. Any lower bound, such as the 6 in the
                // toast text, is left to matchUserName.
                if (TextUtils.isEmpty(yzx_top_account_to_name.getEditableText().toString()) || yzx_top_account_to_name.getEditableText().toString().length() > 15) {
                    InfoAltManager.showToast("请输入正确的账户/手机号");
                    return;
                }
                if (!SDKMatchUtils.matchUserName(yzx_top_account_to_name.getEditableText()
                        .toString())) {
                    InfoAltManager.showToast("账号格式错误，6到15位,不能包含中文");
                    return;
                }
                if (TextUtils.isEmpty(yzx_top_account_to_pw.getEditableText().toString()) || yzx_top_account_to_pw.getEditableText().toString().length() > 15) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (!SDKMatchUtils.isPwd(yzx_top_account_to_pw.getEditableText().toString())) {
                    InfoAltManager.showToast("密码格式不正确，长度为6-15英文和数字组合");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("account", yzx_top_account_to_name.getEditableText().toString());
                params.put("password", yzx_top_account_to_pw.getEditableText().toString());
                getPresenter().topAccountLogin(params);
            }
        });

        // The register link asks the presenter for a guest login instead of opening a form. Its
        // reply is handled under RESULT_GUEST.
        yzx_top_account_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().topGuestLogin();
            }
        });

        yzx_top_account_to_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(FragmentForgetTop.newInstance());
            }
        });
    }


    @Override
    public void showStatus(Object tag) {
    }


    @Override
    public void onRequestResult(String tag, String result) {
        if (tag.equals("RESULT_ACCOUNT")) {
            // The parsed bean goes to TopManager to store the token, then checkAuth continues with
            // this fragment's support delegate.
            TopUserBean topUserBean = SDKGsonUtil.GsonToBean(result, TopUserBean.class);
            TopManager.getInstance().saveUserToken(topUserBean);
            SDKTools.checkAuth(_mActivity, getSupportDelegate());
        }

        // Any tag other than the two handled here has no effect.
        if (tag.equals("RESULT_GUEST")) {
            try {
                // The generated username and password are saved through SDKGuestAccount first. The
                // same username, password and token are then passed to FragmentRegisterTop. An
                // IOException in this block is caught and only printed.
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
