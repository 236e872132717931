/*
 * Adapts platform callbacks onto the game's TopSDKCallback, and each non-empty handler hands its
 * work to TopManager.runOnMainThread instead of calling the game directly. The isSwitchAccount
 * flag links the handlers: onSwitchAccount sets it, onLoginResult clears it, and onAuthResult
 * reads it to choose between reporting a switch and reporting a login. The flag therefore has to
 * be set before the matching auth result arrives. Init, exit and extra-data events reach the game
 * through onResult codes, because their own handlers are empty.
 */
package com.core.sdk.platfrom;

import com.core.sdk.itf.TopSDKCallback;

public class PlatformBindTop implements TopCallbackListener {

    private TopSDKCallback mTopSDKCallback;

    /**
     * Starts false, so an auth result that arrives before any switch is reported as a login.
     */
    private boolean isSwitchAccount = false;

    public PlatformBindTop(TopSDKCallback callback) {
        mTopSDKCallback = callback;
    }

    @Override
    public void onResult(int code, String msg) {
        // The switch runs later in the posted runnable, not inside onResult, using the captured
        // code and msg.
        TopManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 状态码原样转发给游戏回调，未列出的状态码不处理
                switch (code) {
                    case 1:
                        mTopSDKCallback.onInitResult(1, msg);
                        break;
                    case 2:
                        mTopSDKCallback.onInitResult(2, msg);
                        break;
                    case 5:
                        // Code 5 is reported as a failed login with a null token, and msg is
                        // dropped.
                        mTopSDKCallback.onLoginResult(5, null);
                        break;
                    case 8:
                        // Codes 8 and 9 both become a plain onLogout, so the game cannot tell them
                        // apart.
                        mTopSDKCallback.onLogout();
                        break;
                    case 9:
                        mTopSDKCallback.onLogout();
                        break;
                    case 10:
                        mTopSDKCallback.onPayResult(10, msg);
                        break;
                    case 11:
                        mTopSDKCallback.onPayResult(11, msg);
                        break;
                    case 33:
                        mTopSDKCallback.onPayResult(33, msg);
                        break;
                    case 34:
                        mTopSDKCallback.onPayResult(34, msg);
                        break;
                    case 35:
                        mTopSDKCallback.onPayResult(35, msg);
                        break;
                    case 37:
                        // Extra-data codes 37 to 39 pass only the code, with no message.
                        mTopSDKCallback.onSubmitExtraDataResult(37);
                        break;
                    case 38:
                        mTopSDKCallback.onSubmitExtraDataResult(38);
                        break;
                    case 39:
                        mTopSDKCallback.onSubmitExtraDataResult(39);
                        break;
                    case 40:
                        mTopSDKCallback.onExit();
                        break;
                    case 41:
                        // Code 41 is sent to onInitResult, the same as codes 1 and 2.
                        mTopSDKCallback.onInitResult(41, msg);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onLoginResult(int code, TopToken token) {
        TopManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Clears switch mode so the next onAuthResult is treated as a login.
                isSwitchAccount = false;
            }
        });
    }

    @Override
    public void onSwitchAccount(TopToken token) {
        TopManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                isSwitchAccount = true;
            }
        });
    }

    @Override
    public void onLogout() {
        TopManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mTopSDKCallback.onLogout();
            }
        });
    }

    @Override
    public void onPayResult(int code, String msg) {
        TopManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Every pay code is forwarded here, whereas onResult forwards only 10, 11 and 33
                // to 35.
                mTopSDKCallback.onPayResult(code, msg);
            }
        });
    }

    @Override
    public void onAuthResult(TopToken authResult) {
        TopManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // authResult must be non-null. In switch mode a failed token produces no callback
                // at all. Otherwise success gives onLoginResult(4, token) and failure gives
                // onLoginResult(5, null).
                if(isSwitchAccount){
                    if(authResult.isSuc())mTopSDKCallback.onSwitchAccount(authResult);
                }else{
                    if(authResult.isSuc()){
                        mTopSDKCallback.onLoginResult(4, authResult);
                    }else{
                        mTopSDKCallback.onLoginResult(5, null);
                    }
                }
            }
        });
    }

    /**
     * Exit reaches the game only through onResult code 40.
     */
    @Override
    public void onExit() {

    }

    @Override
    public void onInitResult(int code, String msg) {

    }

    @Override
    public void onSubmitExtraDataResult(int code) {

    }

}
