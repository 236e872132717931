/*
 * Collects a real name and an ID card number, checks them locally, and sends them with the current
 * session token for real-name authentication, then routes the player onward. The argument given to
 * newInstance, kept in isShowGuestBind, picks the follow-up in checkShowGuestBind: guest phone
 * binding or entry into the game for "1", the payment screen for "3", and closing the activity
 * otherwise. The status of the SDK config's first auth entry, together with its visitor_popup
 * value, decides whether the player may leave before authenticating. A back press, the close
 * button and a returned request each end in a notice dialog.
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
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class FragmentIdentityVerification extends CommonAllBaseFragment {
    private EditText yzx_top_guest_name,yzx_top_guest_number;


    private ImageView yzx_top_guest_ver_close;
    private Button yzx_top_guest_ver_submit;

    /**
     * Flow selector read from KEY_TYPE in setUpData; checkShowGuestBind compares it against "1"
     * and "3".
     */
    private String isShowGuestBind;

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity,"yzx_top_fragment_identity_verification","layout");
    }
    @Override
    public void showStatus(Object type) {}

    public static FragmentIdentityVerification newInstance(String data){
        Bundle bundle = new Bundle();
        FragmentIdentityVerification fragment = new FragmentIdentityVerification();
        bundle.putString(SDKEntity.KEY_TYPE,data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUpData() {

        isShowGuestBind = getArguments().getString(SDKEntity.KEY_TYPE);

        /**
         * 弹窗
         * 0->不显示
         * 1-〉显示
         * 2-〉强制弹出不可关闭
         */
        if (isShowGuestBind.equals("1")){
            // When the guest flow is active and visitor_popup is "2", the close button is hidden
            // so it cannot be used to leave; a back press is still handled by
            // onBackPressedSupport.
            if (TopManager.getInstance().getSDKConfig().getData().getVisitor_popup().equals("2")){
                 yzx_top_guest_ver_close.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public boolean onBackPressedSupport() {
        // With an auth status of 2, the dialog's button does nothing and the player stays on this
        // screen; any other status lets the dialog continue into checkShowGuestBind. Both branches
        // return true, which stops the default back handling.
        if (TopManager.getInstance().getSDKConfig().getData().getAuth().get(0).getStatus() == 2){
            //开启强制弹出
            InfoAltManager.showDialog(_mActivity, "温馨提示", "根据文化部《网络游戏管理暂行办法》请先登记本人实名信息", "我知道了", new Runnable() {
                @Override
                public void run() {

                }
            });
        }else {
            System.out.println("InfoAltManager showDialog");
            InfoAltManager.showDialog(_mActivity, "温馨提示", "根据文化部《网络游戏管理暂行办法》请先登记本人实名信息", "我知道了", new Runnable() {
                @Override
                public void run() {
                    checkShowGuestBind();
                }
            });
        }
        return true;
    }

    @Override
    public void setUpView(View rootView) {
        yzx_top_guest_ver_submit = rootView.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_ver_submit"));
        yzx_top_guest_name = rootView.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_name"));
        yzx_top_guest_number = rootView.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_number"));

        yzx_top_guest_ver_close = rootView.findViewById(SDKRes.getId(_mActivity,"yzx_top_guest_ver_close"));

        yzx_top_guest_ver_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = yzx_top_guest_name.getText().toString().trim();
                String number = yzx_top_guest_number.getText().toString().trim();
                // The checks run in order and stop at the first failure, each with its own toast:
                // empty name, then empty number, then a number rejected by
                // SDKMatchUtils.isLegalId.
                if (TextUtils.isEmpty(name)){
                    InfoAltManager.showToast("请输入名字");
                    return;
                }
                if (TextUtils.isEmpty(number)){
                    InfoAltManager.showToast("请输入身份证号码");
                    return;
                }
                if (!SDKMatchUtils.isLegalId(number)){
                    InfoAltManager.showToast("身份号码不正确");
                    return;
                }
                // The request body has the keys realname, cardid and token; the answer comes back
                // through onRequestResult.
                Map<String,Object> dataMap=new HashMap<>();
                dataMap.put("realname",name);
                dataMap.put("cardid",number);
                dataMap.put("token", TopManager.getInstance().getToken().getToken());
                System.out.println("TopManager:"+TopManager.getInstance().getToken().getToken());

                getPresenter().topAuthentication(dataMap);

            }
        });

        yzx_top_guest_ver_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoAltManager.showDialog(_mActivity, "温馨提示", "根据文化部《网络游戏管理暂行办法》请先登记本人实名信息", "我知道了", new Runnable() {
                    @Override
                    public void run() {
                        // Same rule as the back press: with auth status 2 the player stays here
                        // after the dialog, otherwise the follow-up flow runs.
                        if (TopManager.getInstance().getSDKConfig().getData().getAuth().get(0).getStatus() != 2){
                            //开启强制弹出
                            checkShowGuestBind();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRequestResult(String requestType, final String json) {
        // Every result delivered here is handled as a success: the cached token is marked
        // authenticated without reading requestType or json.
        TopManager.getInstance().getToken().setIsauth("1");
        //实名认证回调
        InfoAltManager.showDialog(_mActivity, "温馨提示", "身份认证成功,请开始您的游戏体验", "我知道了", new Runnable() {
            @Override
            public void run() {
                checkShowGuestBind();
            }
        });
    }

    //认证后流程
    private void checkShowGuestBind(){
        if (isShowGuestBind.equals("1")){
            // A missing token or an empty reset flag closes the activity instead of entering the
            // game.
            if (TopManager.getInstance().getToken()!=null&&!TextUtils.isEmpty(TopManager.getInstance().getToken().getResetflag())){
                if (TopManager.getInstance().getToken().getResetflag().equals("1")){
                    //校验弹出框状态
                    if (!TextUtils.isEmpty(TopManager.getInstance().getSDKConfig().getData().getVisitor_popup())&&TopManager.getInstance().getSDKConfig().getData().getVisitor_popup().matches("[12]")){
                        start(FragmentGuestBindPhoneAlt.newInstance());
                    }else {
                        SDKTools.inGame(_mActivity);
                    }
                }else {
                    SDKTools.inGame(_mActivity);
                }
            }else{
                _mActivity.finish();
            }
        }else if (isShowGuestBind.equals("3")){
            // The payment module is serialised to JSON and handed to the activity opened for
            // ACTION_TO_PAY, and then this activity closes.
            SDKTools.openActivity(_mActivity,"ACTION_TO_PAY", SDKGsonUtil.GsonString(TopManager.getInstance().getPayModule()));
            _mActivity.finish();
        }else {
            _mActivity.finish();
        }
    }
}
