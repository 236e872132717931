/*
 * Host screen for the game SDK: five buttons drive login, logout, account switch, role-data
 * submission and a payment through the YZXGameSDK singleton, and the activity itself receives the
 * SDK results as the YZXInitCallback. Init starts in onCreate, and a successful init result starts
 * login at once; a logout also goes straight back to login. Most results are only shown as toasts.
 * Start, restart, resume, pause, stop, destroy, new intents, activity results, configuration
 * changes and base-context attachment are all forwarded to the same singleton.
 */
package com.synofen.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lanlevio.platfrom.core.YZXEventStatus;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.model.PayJSModel;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.core.sdk.utils.SDKRes;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

public class MainActivity extends Activity implements YZXInitCallback {
    private Button login, logout, switchs, pay, submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view IDs come from SDKRes given a resource name and a type string, so
        // renaming a resource in XML needs the same string changed here.
        setContentView(SDKRes.getResId(this, "activity_main", "layout"));

        logout = findViewById(SDKRes.getResId(this, "logout", "id"));
        switchs = findViewById(SDKRes.getResId(this, "switchs", "id"));
        submit = findViewById(SDKRes.getResId(this, "submit", "id"));
        pay = findViewById(SDKRes.getResId(this, "pay", "id"));
        login = findViewById(SDKRes.getResId(this, "login", "id"));
        // The activity is passed as both the context and the callback, so the result methods below
        // run on this instance; onInitResult starts login when init succeeds.
        YZXGameSDK.getInstance().init(this, this);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 登陆
                YZXGameSDK.getInstance().login(MainActivity.this);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onLogout, below, responds to a logout by starting login again.
                YZXGameSDK.getInstance().logOut();

            }
        });

        switchs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YZXGameSDK.getInstance().swithAccount(MainActivity.this);

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed sample server and role values, all passed as strings, including the
                // numeric-looking IDs and level; type "3" is passed unchanged, and
                // onSubmitExtraDataResult ignores the code it gets back.
                YZXAnalyticsParams yzxAnalyticsParams = new YZXAnalyticsParams();
                yzxAnalyticsParams.setServername("ss");
                yzxAnalyticsParams.setServerid("2");
                yzxAnalyticsParams.setRoleid("ss");
                yzxAnalyticsParams.setRolename("ss");
                yzxAnalyticsParams.setRolelevel("2");
                yzxAnalyticsParams.setType("3");
                YZXGameSDK.getInstance().submitExtraData(yzxAnalyticsParams);
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses a fixed order string into PayJSModel; Bill, Count and RoleLevel then go
                // through Integer.valueOf, which throws NumberFormatException on null or
                // non-integer text.
                PayJSModel model = GsonUtil.GsonToBean("{OpenID='10321-994811532', Bill='600', ServerID='1', ServerName='齐天大圣', RoleID='1552458746494', RoleName='秀儿1578016718904', RoleLevel='12', WareName='600元宝', Count='1', ExtStr='20180704xbx827bx74116621552458750744', Signature='25bab291113cbf9064b82b99d9a1ea4a'}",
                        PayJSModel.class);
                YZXPayParams payParams = new YZXPayParams();
                payParams.setProductName(model.getWareName());
                payParams.setServerName(model.getServerName());
                // The same ware name fills both the product name and the product ID.
                payParams.setProductId(model.getWareName());
                // Bill "600" becomes price 600, and Count "1" becomes buy number 1.
                payParams.setPrice(Integer.valueOf(model.getBill()));
                payParams.setBuyNum(Integer.valueOf(model.getCount()));
                payParams.setExtension1(model.getExtStr());
                payParams.setServerId(model.getServerID());
                payParams.setServerName(model.getServerName());
                payParams.setRoleId(model.getRoleID());
                payParams.setRoleName(model.getRoleName());
                payParams.setRoleLevel(Integer.valueOf(model.getRoleLevel()));
                // The signature is passed through exactly as read from the order; nothing is
                // computed here.
                payParams.setSign(model.getSignature());
                YZXGameSDK.getInstance().pay(MainActivity.this, payParams);
            }
        });
    }

    @Override
    public void onInitResult(int initType, String message) {
        Log.d("", "onInitResult: CODE_INIT_SUC");

        // Only a successful init starts login; other init types just fall through after the log
        // line.
        if (initType == YZXEventStatus.CODE_INIT_SUC) {
            Log.d("", "onInitResult: CODE_INIT_SUC");
            YZXGameSDK.getInstance().login(this);
        }
    }

    @Override
    public void onAuthentication(int type, boolean isAuthentication) {

    }

    @Override
    public void onProductQueryResult(List<NTProductQueryResult> list) {

    }

    @Override
    public void onLoginResult(int type, NTToken ntToken) {
        // Only the failure and success codes show a toast; any other type is ignored, and the
        // token is not read here.
        switch (type) {
            case YZXEventStatus.CODE_LOGIN_FAI:
                YZXSDK.getInstance().showToast("登录失败");
                break;
            case YZXEventStatus.CODE_LOGIN_SUC:
                YZXSDK.getInstance().showToast("登录成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchAccount(NTToken ntToken) {
        Toast.makeText(this, "onSwitchAccount", Toast.LENGTH_LONG).show();
        // The new token is not used; the activity only toasts and opens the SDK user center.
        YZXGameSDK.getInstance().showUserCenter();
    }

    @Override
    public void onLogout() {
        // 回退到登录界面
        Toast.makeText(this, "渠道登出成功 CP可进行操作", Toast.LENGTH_LONG).show();
        // Login is started again right after a logout, so the player is offered login immediately.
        YZXGameSDK.getInstance().login(this);
    }

    @Override
    public void onPayResult(int code, String message) {
        // Any code other than CODE_PAY_SUC shows the failure toast, and message is never
        // displayed.
        if (code == YZXEventStatus.CODE_PAY_SUC) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSubmitExtraDataResult(int code) {
        Toast.makeText(this, "渠道数据提交完毕的回调 没有成功失败之分", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onExit() {
        Toast.makeText(this, "渠道退出成功 CP可进行操作", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press never finishes the activity by itself; it only
        // starts the SDK exit, and onExit here just shows a toast.
        YZXGameSDK.getInstance().exit();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle hook calls super first and then forwards the same event to the SDK
        // singleton.
        YZXGameSDK.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YZXGameSDK.getInstance().onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        YZXGameSDK.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YZXGameSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YZXGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YZXGameSDK.getInstance().onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("onActivityResult");
        YZXGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("onActivityResult:onActivityResult");

        // Unlike the lifecycle hooks, the result is forwarded to the SDK before super runs.
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so the SDK singleton is reached here before init
        // is called; newBase itself is not passed on.
        YZXGameSDK.getInstance().attachBaseContext();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YZXGameSDK.getInstance().onConfigurationChanged(newConfig);
    }
}
