/*
 * Implements the pay plugin by passing the params to YZXSDK.onPayOrder. When the order callback
 * fires, it shows an AlertDialog on the SDK's current activity with the order ID from
 * onPayOrderID(). No payment is completed here, and the dialog's single button only dismisses it.
 */
package com.lanlevio.platfrom.imlp.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayPlugin;

public class DefaultPay implements YZXPayPlugin {

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports no optional method as supported, whatever name is passed.
        return false;
    }

    @Override
    public void pay(final YZXPayParams payParams) {

        // Nothing is shown unless onPayOrder calls back order().
        YZXSDK.getInstance().onPayOrder(payParams, new YZXPayOrderCallback() {
            @Override
            public void order(YZXPayParams payParams) {
                //在此示例Demo中，用dialog来提示订单结果
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(YZXSDK.getInstance().getActivity());
                alertDialog.setTitle("提示");
                // The order ID is read from the callback's own payParams, which shadows the outer
                // parameter.
                alertDialog.setMessage("请求订单成功,我方订单号: " + payParams.onPayOrderID() + "\n" +
                        "支付回调验证（因数据都是模拟的，所以需要调试支付回调，请联系我方的技术，进行手动回调结果，进行测试\n" +
                        "用户在游戏中成功充值后，SDK平台服务器将调用游戏方提供的支付回调地址通知游戏方订单支付状态");
                alertDialog.setCancelable(true);
                alertDialog.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }

        });
    }
}
