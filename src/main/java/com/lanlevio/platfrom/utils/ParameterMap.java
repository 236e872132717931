/*
 * Builds the map of device, app and channel fields sent with login and registration requests,
 * ending with an MD5 signature from GenerateSign over channel id, game id, device uuid and
 * timestamp. getParameterMap reads device data through the shared PhoneUtil singleton and the SDK
 * activity. getParam builds a fresh PhoneUtil and passes the Application, sends "0" as the IP and
 * omits androidid. Both resolve channel and game ids from SDK params, falling back to manifest
 * meta-data, and both need YZXSDK to hold an activity.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.lanlevio.platfrom.core.SDKParams;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.net.http.URLConstant;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 拼装参数
 * */

public class ParameterMap {
	
	private static ParameterMap instance;
	/**
	 * Static, but filled by the constructor, so every new ParameterMap overwrites it with the
	 * PhoneUtil singleton.
	 */
	private static PhoneUtil phoneUtil;

	public static ParameterMap getInstance() {
		if (instance == null) {
			instance = new ParameterMap();
		}
		return instance;
	}

	public ParameterMap() {
		phoneUtil = PhoneUtil.getInstance();
	}
	
	/**
	 * 获取登录、注册信息的参数
	 * @return
	 */
	public Map<String, Object> getParameterMap(){
		Map<String, Object> params = new HashMap<String, Object>();
		// The same millisecond value goes into "ts" and into the signature, so ts always equals
		// the time that was signed.
		long time = SDKTimeUtil.date2Millis(new Date());
		params.put("packagename", phoneUtil.getPackageName());
		params.put("imei", phoneUtil.getIMEI());
		params.put("mac", phoneUtil.getMacAddress());
		params.put("model", PhoneUtil.getModel());
		params.put("screenwidth", ""+phoneUtil.getScreenWidth());
		params.put("screenheight", ""+phoneUtil.getScreenHeight());
		params.put("manufacturer", PhoneUtil.getBrand());
		params.put("osver", PhoneUtil.getVersion());
		params.put("imsi", phoneUtil.getIMSI());
		params.put("platform", "2");
		String uuid = SDKTools.getDeviceID(YZXSDK.getInstance().getActivity());
		params.put("uuid", uuid);
		try {
			// The android id is read in its own try block, so a failure there only leaves the
			// "androidid" key absent instead of aborting the whole map.
			String androidId = Settings.Secure.getString(YZXSDK.getInstance().getActivity().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			params.put("androidid", androidId);
		}catch (Exception e){
			e.printStackTrace();
		}


		params.put("userip", PhoneUtil.getIPAddress());
		params.put("channelid", getChannelId());
		params.put("gameid", getGameId());
		params.put("sdkverid", URLConstant.SDKVERID);
		params.put("gameverid", String.valueOf(getLocalVersion(YZXSDK.getInstance().getActivity())));
		params.put("ts", time+"");
		// getChannelId and getGameId run again here and reread the SDK params, so the signed ids
		// match the ones put above only while those params stay unchanged.
		params.put("sign", GenerateSign.getSign(YZXSDK.getInstance().getActivity(), time, uuid, getChannelId(), getGameId()));
		return params;
	}

	private static String getChannelId() {
		SDKParams params = YZXSDK.getInstance().getSDKParams(YZXSDK.getInstance().getActivity());
		String result = "";
		// With IS_DEBUG set to "true", YZX_CHANNELID is used as is, even when empty. Otherwise a
		// non-empty YZX_CHANNELID wins, and only after that is the manifest int entry tried.
		if (!TextUtils.isEmpty(params.getString("IS_DEBUG")) && params.getString("IS_DEBUG").equals("true")) {
			result = params.getString("YZX_CHANNELID");
		} else if (!TextUtils.isEmpty(params.getString("YZX_CHANNELID"))){
			result = params.getString("YZX_CHANNELID");
		} else {
			// String.valueOf of an int is never empty, so a missing com.lanlevio.channelid entry
			// yields "0" here rather than "10000".
			String s = String.valueOf(MetaDataUtil.getMetaDataInApplicaiton("com.lanlevio.channelid"));
			if (!TextUtils.isEmpty(s)) {
				result = s;
			} else {
				result = "10000";
			}
		}
		return result;
	}

	private static String getGameId() {
		// In debug mode the game id is always "10000", and YZX_GAME_ID and meta-data are ignored.
		if (YZXSDK.getInstance().isDebug()) {
			return "10000";
		} else {
			SDKParams params = YZXSDK.getInstance().getSDKParams(YZXSDK.getInstance().getActivity());
			String result = "";
			if (TextUtils.isEmpty(params.getString("YZX_GAME_ID"))) {
				// As with the channel id, an absent manifest entry comes back as 0 and is sent as
				// "0".
				String s = String.valueOf(MetaDataUtil.getMetaDataInApplicaiton("com.lanlevio.gameid"));
				if (!TextUtils.isEmpty(s)){
					result = s;
				} else {
					result = "10000";
				}
			} else {
				result = params.getString("YZX_GAME_ID");
			}
			return result;
		}
	}

	public static Map<String, Object> getParam() {
		// A new PhoneUtil is created on each call instead of using the shared one; its constructor
		// still reads the SDK activity to get the TelephonyManager.
		PhoneUtil phoneUtil = new PhoneUtil();
		Map<String, Object> params = new HashMap<String, Object>();
		long time = SDKTimeUtil.date2Millis(new Date());
		params.put("packagename", YZXSDK.getInstance().getActivity().getPackageName());
		params.put("imei", phoneUtil.getIMEI(YZXSDK.getInstance().getActivity().getApplication()));
		params.put("mac", phoneUtil.getMacAddress(YZXSDK.getInstance().getActivity().getApplication()));
		params.put("model", PhoneUtil.getModel());
		params.put("screenwidth", ""+phoneUtil.getScreenWidth(YZXSDK.getInstance().getActivity().getApplication().getApplicationContext()));
		params.put("screenheight", ""+phoneUtil.getScreenHeight(YZXSDK.getInstance().getActivity().getApplication().getApplicationContext()));
		params.put("manufacturer", PhoneUtil.getBrand());
		params.put("osver", PhoneUtil.getVersion());
		params.put("imsi", phoneUtil.getIMSI(YZXSDK.getInstance().getActivity().getApplication()));
		params.put("platform", "2");
		String uuid = SDKTools.getDeviceID(YZXSDK.getInstance().getActivity().getApplication());
		params.put("uuid", uuid);
		// No IP lookup happens on this path; the map always carries "0".
		params.put("userip", "0");
		params.put("channelid", getChannelId());
		params.put("gameid", getGameId());
		params.put("sdkverid", URLConstant.SDKVERID);
		params.put("gameverid", String.valueOf(getLocalVersion1(YZXSDK.getInstance().getActivity().getApplication())));
		params.put("ts", time+"");
		params.put("sign", GenerateSign.getSign(YZXSDK.getInstance().getActivity(), time, uuid, getChannelId(), getGameId()));
		return params;
	}

	public static int  getLocalVersion(Activity ctx) {
		int versionCode = 0;
		try {
			PackageManager manager = ctx.getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			// versionCode is the integer version from the manifest; if the package cannot be
			// found, 0 is returned.
			versionCode = info.versionCode;
			Log.d("TAG", "本软件的版本号：" + versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static int  getLocalVersion1(Application application) {
		int versionCode = 0;
		try {
			PackageManager manager = application.getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(application.getPackageName(), 0);
			versionCode = info.versionCode;
			Log.d("TAG", "本软件的版本号：" + versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String  getLocalVersionName(Context ctx) {
		String versionName = "";
		try {
			PackageManager manager = ctx.getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			// versionName can be null if the manifest declares none; "" is the result only when
			// the lookup throws.
			versionName = info.versionName;

			Log.d("TAG", "本软件的版本名：" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

}
