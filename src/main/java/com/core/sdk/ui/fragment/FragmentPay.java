/*
 * Shows a checkout screen for one purchase. The order passed in as JSON is displayed with its
 * price and name, the user picks one of two payment types, and tapping the pay button sends the
 * order fields to the presenter to request an order. setUpView parses the arguments and binds the
 * views that setUpData then wires up, and it ends the activity when no data came in. The chosen
 * type lives in mType: the option clicks change it, and both the pay click and the order reply
 * read it. When the order reply arrives, onRequestResult hands its params, the type and the order
 * number to FragmentPayWeb.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.PayModule;
import com.core.sdk.module.PayOrderModule;
import com.core.sdk.module.TopInitModule;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKRes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPay extends CommonAllBaseFragment {

    /**
     * Parsed from the KEY_DATA argument in setUpView; every later read of order fields, for
     * display and for the order request, comes from it.
     */
    private PayModule payModule;

    private ImageView yzx_top_pay_pro_wx_select;
    private ImageView yzx_top_pay_pro_zfb_select;
    private ImageView yzx_top_pay_pro_zfb;
    private ImageView yzx_top_pay_pro_wx;
    private TextView yzx_top_pay_pro_price;
    private TextView yzx_top_pay_pro_name;
    private Button yzx_top_pay_pro_to_pay;
    private LinearLayout yzx_top_pay_pro_wx_ll;
    private LinearLayout yzx_top_pay_pro_zfb_ll;
    private ImageView yzx_top_guest_phone_in_close;

    /**
     * Payment type sent with the order and passed on to FragmentPayWeb as a string: 103 or 105,
     * set by the two option clicks and defaulting to 103 in setUpData.
     */
    private int mType;

    /**
     * Stores the order JSON under KEY_DATA so setUpView can parse it once the fragment's view is
     * built; create the fragment through this method rather than the bare constructor.
     */
    public static FragmentPay newInstance(String data) {

        Bundle args = new Bundle();
        args.putString(SDKEntity.KEY_DATA, data);
        FragmentPay fragment = new FragmentPay();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getLayoutId(_mActivity, "yzx_top_fragment_pay");
    }

    @Override
    public void setUpView(View view) {
        // Missing arguments or an empty data string end the payment with result code 11 and close
        // the host activity; in that case none of the views below are bound.
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString(SDKEntity.KEY_DATA))) {
                payModule = SDKGsonUtil.GsonToBean(getArguments().getString(SDKEntity.KEY_DATA), PayModule.class);
                yzx_top_pay_pro_wx_select = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_wx_select"));
                yzx_top_pay_pro_zfb_select = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_zfb_select"));
                yzx_top_pay_pro_zfb = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_zfb"));
                yzx_top_pay_pro_wx = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_wx"));
                yzx_top_pay_pro_price = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_price"));
                yzx_top_pay_pro_name = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_name"));
                yzx_top_pay_pro_to_pay = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_to_pay"));
                yzx_top_pay_pro_wx_ll = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_wx_ll"));
                yzx_top_pay_pro_zfb_ll = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_pay_pro_zfb_ll"));
                yzx_top_guest_phone_in_close = view.findViewById(SDKRes.getId(_mActivity, "yzx_top_guest_phone_in_close"));
                // Starts with the 103 option's check mark shown, matching the default mType set in
                // setUpData.
                yzx_top_pay_pro_zfb_select.setVisibility(View.GONE);
                yzx_top_pay_pro_wx_select.setVisibility(View.VISIBLE);
                // The amount is divided by 100 for display, e.g. a paybill of 650 becomes 6.5 and
                // shows as "￥ 6.5".
                yzx_top_pay_pro_price.setText("￥ " + Double.valueOf(payModule.getPaybill()) / 100);
                yzx_top_pay_pro_name.setText(payModule.getWarename());
            } else {
                TopManager.getInstance().onResult(11);
                _mActivity.finish();
            }
        } else {
            TopManager.getInstance().onResult(11);
            _mActivity.finish();
        }
    }

    @Override
    public void setUpData() {
        // The close icon asks for confirmation first; confirming reports code 11 and finishes the
        // activity, and declining runs an empty callback, so the screen stays as it is.
        yzx_top_guest_phone_in_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoAltManager.showAltDialog(_mActivity, "温馨提示", "是否取消本次支付", new Runnable() {
                    @Override
                    public void run() {
                        TopManager.getInstance().onResult(11);
                        _mActivity.finish();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        // Default choice before any option is tapped; the two listeners below switch it and move
        // the check mark so the shown mark always matches mType.
        mType = 103;
        yzx_top_pay_pro_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 105;
                yzx_top_pay_pro_zfb_select.setVisibility(View.VISIBLE);
                yzx_top_pay_pro_wx_select.setVisibility(View.GONE);
            }
        });
        yzx_top_pay_pro_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 103;
                yzx_top_pay_pro_zfb_select.setVisibility(View.GONE);
                yzx_top_pay_pro_wx_select.setVisibility(View.VISIBLE);
            }
        });
        // With no pay list in the SDK config, the pay button is disabled with a fixed label, so no
        // order can be requested; the option rows are then left as the layout sets them.
        if (TopManager.getInstance().getSDKConfig().getData().getPaylist() == null || TopManager.getInstance().getSDKConfig().getData().getPaylist().size() == 0) {
            yzx_top_pay_pro_to_pay.setText("\u6682\u65f6\u65e0\u6cd5\u8fdb\u884c\u652f\u4ed8\u64cd\u4f5c");
            yzx_top_pay_pro_to_pay.setEnabled(false);
        } else {
            yzx_top_pay_pro_to_pay.setText("安全支付");
            yzx_top_pay_pro_to_pay.setClickable(true);
            List<TopInitModule.DataBean.PaylistBean> list = TopManager.getInstance().getSDKConfig().getData().getPaylist();
            // Each configured entry of type 103 or 105 reveals its option row; other types are
            // ignored, and a repeated type has no further effect.
            for (TopInitModule.DataBean.PaylistBean paylistBean : list) {
                if (paylistBean.getType() == 103) {
                    yzx_top_pay_pro_wx_ll.setVisibility(View.VISIBLE);
                }
                if (paylistBean.getType() == 105) {
                    yzx_top_pay_pro_zfb_ll.setVisibility(View.VISIBLE);
                }
            }
            //没有微信时默认支付宝
            if (yzx_top_pay_pro_wx_ll.getVisibility() != View.VISIBLE && yzx_top_pay_pro_zfb_ll.getVisibility() == View.VISIBLE) {
                // performClick runs the listener attached above, so it switches mType to 105 and
                // moves the check mark; this only works because that listener is already set.
                yzx_top_pay_pro_zfb.performClick();
            }
        }
        yzx_top_pay_pro_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies every order field, plus the openid from the stored login token, into the
                // request for the presenter's topGetOrder call.
                Map<String, Object> payTopMap = new HashMap<>();
                payTopMap.put("openid", TopManager.getInstance().getToken().getOpenid());
                payTopMap.put("warename", payModule.getWarename());
                payTopMap.put("count", payModule.getCount());
                payTopMap.put("paybill", payModule.getPaybill());
                payTopMap.put("serverid", payModule.getServerid());
                payTopMap.put("servername", payModule.getServername());
                payTopMap.put("roleid", payModule.getRoleid());
                payTopMap.put("rolename", payModule.getRolename());
                payTopMap.put("rolelevel", payModule.getRolelevel());
                payTopMap.put("extstr", payModule.getExtstr());
                payTopMap.put("timestamp", payModule.getTimestamp());
                payTopMap.put("signature", payModule.getSignature());
                // type and redirecturl are added only when mType is 103 or 105; 105 sends an empty
                // redirect URL, while 103 sends a fixed app-scheme URL.
                if (mType == 105) {
                    payTopMap.put("type", mType);
                    payTopMap.put("redirecturl", "");
                }
                if (mType == 103) {
                    payTopMap.put("type", mType);
                    payTopMap.put("redirecturl", "rd.paysdk.example://");
                }
                getPresenter().topGetOrder(payTopMap);
            }
        });
    }

    @Override
    public void onRequestResult(String tag, String result) {
        // Only the order reply is handled. Its params, the chosen type as a string and the order
        // number become the three arguments that FragmentPayWeb requires to be non-empty.
        if (tag.equals("RESULT_ACCOUNT_GET_ORDER")) {
            PayOrderModule order = SDKGsonUtil.GsonToBean(result, PayOrderModule.class);
            start(FragmentPayWeb.newInstance(order.getData().getParams(), "" + mType, order.getData().getOrdernum()));
        }
    }

    /**
     * Returns true so the back press is consumed, and shows the same cancel confirmation as the
     * close icon.
     */
    @Override
    public boolean onBackPressedSupport() {
        InfoAltManager.showAltDialog(_mActivity, "温馨提示", "是否取消本次支付", new Runnable() {
            @Override
            public void run() {
                TopManager.getInstance().onResult(11);
                _mActivity.finish();
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
        return true;
    }

    @Override
    public void showStatus(Object o) {
    }
}
