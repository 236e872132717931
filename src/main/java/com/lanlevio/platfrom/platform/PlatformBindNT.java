/*
 * Adapts listener events from the platform SDK to the game's YZXInitCallback, and every forwarded
 * call is posted through runOnMainThread instead of running on the caller's thread. Generic result
 * codes from onResult are routed by value to the init, login, logout, pay, extra-data or exit
 * callbacks. A switch-account flag decides whether the next onAuthResult is reported as an account
 * switch or as a login.
 */
package com.lanlevio.platfrom.platform;

import android.util.Log;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

/**
 * Platform bind NT class. NTplatform init callback by interface YZXSDKListener <br>
 * 平台SDK回调接口绑定到NT平台初始化回调类
 *
 */
public class PlatformBindNT implements YZXSDKListener {
	private static final String TAG = "NUTS_SDK_1.0";

	/**
	 * Set once in the constructor and never null-checked, so a null callback throws on the first
	 * event dispatched.
	 */
	private YZXInitCallback mNtInitCallback;

	public PlatformBindNT(YZXInitCallback callback) {
		mNtInitCallback = callback;
	}

	@Override
	public void onResult(final int code, final String msg) {
		YZXSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// 结果码原样转交给游戏的对应回调，未列出的结果码忽略
				switch (code) {
				case 1:
					mNtInitCallback.onInitResult(1, msg);
					break;
				case 2:// 初始化失败
					mNtInitCallback.onInitResult(2, msg);
					break;
				case 5:
					mNtInitCallback.onLoginResult(5, null);
					break;
				case 8:
					mNtInitCallback.onLogout();
					break;
				case 9:
					mNtInitCallback.onLogout();
					break;
				case 10:
					mNtInitCallback.onPayResult(10, msg);
					break;
				case 11:
					mNtInitCallback.onPayResult(11, msg);
					break;
				case 33:
					mNtInitCallback.onPayResult(33, msg);
					break;
				case 34:
					mNtInitCallback.onPayResult(34, msg);
					break;
				case 35:
					mNtInitCallback.onPayResult(35, msg);
					break;
				case 37:
					mNtInitCallback.onSubmitExtraDataResult(37);
					break;
				case 38:
					mNtInitCallback.onSubmitExtraDataResult(38);
					break;
				case 39:
					mNtInitCallback.onSubmitExtraDataResult(39);
					break;
				case 40:// 游戏退出
					mNtInitCallback.onExit();
					break;
				case 41:
					mNtInitCallback.onInitResult(41, msg);
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * Set by onSwitchAccount(String), cleared by onLoginResult, and read only in onAuthResult.
	 * Auth results do not clear it, so later auth results keep being treated as switches until
	 * onLoginResult runs.
	 */
	private boolean isSwitchAccount = false;

	@Override
	public void onLoginResult(final NTToken token) {
		YZXSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				isSwitchAccount = false;
			}
		});
	}

	@Override
	public void onSwitchAccount() {
		YZXSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Unlike the String overload, this reports the switch at once with a null token
				// and leaves the flag untouched.
				mNtInitCallback.onSwitchAccount(null);
			}
		});
	}

	@Override
	public void onSwitchAccount(final String username) {
		// 标记切换账号，下一次认证结果按切换账号处理
		YZXSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				isSwitchAccount = true;
			}
		});
	}

	@Override
	public void onLogout() {
		// 登出
		YZXSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mNtInitCallback.onLogout();
			}
		});
	}

	@Override
	public void onAuthentication(final int reason, final boolean bAdult) {
		YZXSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mNtInitCallback.onAuthentication(reason, bAdult);
			}
		});

	}

	@Override
	public void onPayResult(final int result, final String message) {
		YZXSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mNtInitCallback.onPayResult(result, message);
			}
		});

	}

	@Override
	public void onAuthResult(final NTToken authResult) {
		YZXSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "onAuthResult");
				// Example: after onSwitchAccount("a"), a successful auth calls
				// onSwitchAccount(token), and a failed one is only logged, so the game hears
				// nothing. With the flag false, the result becomes onLoginResult(4, token) or
				// onLoginResult(5, null).
				if (isSwitchAccount) {
					if (authResult.isSuc()) {
						mNtInitCallback.onSwitchAccount(authResult);
					} else {
						Log.d(TAG, "切换账户失败");
					}
				} else {
					Log.d(TAG, "onAuthResult noSwitchAccount");
					if (authResult.isSuc()) {
						Log.d(TAG, "onAuthResult noSwitchAccount");
						mNtInitCallback.onLoginResult(4, authResult);
					} else {
						mNtInitCallback.onLoginResult(5, null);
					}
				}
			}
		});

	}

	@Override
	public void onProductQueryResult(final List<NTProductQueryResult> result) {
		YZXSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// A null list is logged and dropped. An empty list is still forwarded.
				if (result == null) {
					Log.e(TAG, "product query result with null. ");
					return;
				}
				mNtInitCallback.onProductQueryResult(result);
			}
		});

	}
}
