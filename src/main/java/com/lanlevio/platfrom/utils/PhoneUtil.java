/*
 * Collects device and network details for the SDK's request parameters: telephony identifiers,
 * screen size, MAC and IP address, memory, CPU and manifest meta-data. Most methods read from the
 * activity held by YZXSDK at call time, while the TelephonyManager is fetched once in the
 * constructor and kept for the object's life. The identifier readers check READ_PHONE_STATE first
 * and return "" when it is not held or the platform refuses access. The screen-size and MAC
 * overloads read through the Context or Application they are given.
 */
package com.lanlevio.platfrom.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lanlevio.platfrom.core.YZXSDK;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 手机信息获取工具类
 */
public class PhoneUtil {
	
	/**
	 * Captured from the activity present at construction, and kept even if the SDK later holds a
	 * different activity.
	 */
	private TelephonyManager tm;

	private static PhoneUtil instance;

	private Activity getActivity() {
		return YZXSDK.getInstance().getActivity();
	}
	
	public PhoneUtil() {
		// YZXSDK must already hold an activity; a null one makes construction fail here.
		tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static PhoneUtil getInstance() {
		if (instance == null) {
			instance = new PhoneUtil();
		}
		return instance;
	}

	public boolean isAirModeOpen() {
		int isAirplaneModeOn = Settings.System.getInt(getActivity().getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0);
		return (isAirplaneModeOn == 1);
	}

	/**
	 * 获取手机号码（这个方法有可能获取不到，根据运营商决定）
	 * 
	 * @return
	 */
	public String getPhoneNumber() {
		return (tm == null) ? null : tm.getLine1Number();
	}

	/**
	 * 获取网络类型
	 * 
	 * @return
	 */
	public int getNetWorkType() {
		return (tm == null) ? 0 : tm.getNetworkType();
	}

	public String getIMSI() {
		try {
			if(checkPermission(Manifest.permission.READ_PHONE_STATE)){
				// getSubscriberId can throw SecurityException on newer Android even when the
				// permission is held; the outer catch turns that into "".
				return tm == null ? "" : tm.getSubscriberId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private boolean checkPermission(String permission) {
		PackageManager packageManager = YZXSDK.getInstance().getActivity().getPackageManager();
		return packageManager.checkPermission(permission, getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The application argument is not read. This behaves like getIMSI() but catches only
	 * SecurityException; getIMEI(Application) below likewise ignores its argument.
	 */
	public String getIMSI(Application application) {
		if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
			try {
				return tm == null ? "" : tm.getSubscriberId();
			} catch (SecurityException e) {
				// Android 10 起普通应用无权读取设备标识
				return "";
			}
		} else {
			return "";
		}
	}
	
	public String getIMEI() {
		if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
			try {
				return tm == null ? "" : tm.getDeviceId();
			} catch (SecurityException e) {
				// Android 10 起普通应用无权读取设备标识
				return "";
			}
		} else {
			return "";
		}
	}

	public String getIMEI(Application application) {
		if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
			try {
				return tm == null ? "" : tm.getDeviceId();
			} catch (SecurityException e) {
				// Android 10 起普通应用无权读取设备标识
				return "";
			}
		} else {
			return "";
		}
	}
	
	public static String getModel() {
		return android.os.Build.MODEL;
	}
	
	public static String getBrand() {
		return android.os.Build.BRAND;
	}
	
	public static String getVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
	
	public String getTotalMemory() {
		long mem = 0;
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fr, 8192);
			// The first /proc/meminfo line looks like "MemTotal: 3848312 kB". Splitting on
			// whitespace puts the number at index 1, and multiplying by 1024 turns kB into bytes.
			// On an IOException mem stays 0 and 0 is formatted.
			mem = Integer.valueOf(reader.readLine().split("\\s+")[1]).intValue() * 1024L;
			reader.close();
		} catch (IOException e) {
		}
		return Formatter.formatFileSize(getActivity(), mem);
	}
	
	@SuppressWarnings("deprecation")
	public int getScreenWidth() {
		if (getActivity() == null) {
			return 0;
		}
		return getActivity().getWindowManager().getDefaultDisplay().getWidth();
	}
	
	@SuppressWarnings("deprecation")
	public int getScreenHeight() {
		if (getActivity() == null) {
			return 0;
		}
		return getActivity().getWindowManager().getDefaultDisplay().getHeight();
	}

	@SuppressWarnings("deprecation")
	public int getScreenWidth(Context mContext) {
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	@SuppressWarnings("deprecation")
	public int getScreenHeight(Context mContext) {
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	/**
	 * 获取包名
	 * 
	 * @return
	 */
	public String getPackageName() {
		if (getActivity() == null) {
			return "";
		}
		return getActivity().getPackageName();
	}

	/**
	 * 获取Mac地址
	 */
	public String getMacAddress() {
		// lacksPermission returns false for any input, so "0" comes back only when no activity is
		// set.
		if (getActivity() != null && !lacksPermission(getActivity(), Manifest.permission.ACCESS_NETWORK_STATE) && !lacksPermission(getActivity(), Manifest.permission.ACCESS_WIFI_STATE)) {
			WifiManager wifi = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} else {
			return "0";
		}
	}

	public String getMacAddress(Application application) {
		if (application != null && !lacksPermission(application, Manifest.permission.ACCESS_NETWORK_STATE) && !lacksPermission(application, Manifest.permission.ACCESS_WIFI_STATE)) {
			WifiManager wifi = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} else {
			return "0";
		}
	}
	
	/**
	 * 获取CPU型号信息
	 * @return
	 */
	public String[] getCpuInfo() {
		String path = "/proc/cpuinfo";
		String line = "";
		String[] cpuInfo = {"", ""};
		String[] fields;
		try {
			FileReader fr = new FileReader(path);
			BufferedReader reader = new BufferedReader(fr, 8192);
			line = reader.readLine();
			fields = line.split("\\s+");
			// Index 0 is the label and index 1 the colon. Fields from index 2 on are rejoined with
			// single spaces, so "Processor : ARMv7 rev 1" gives "ARMv7 rev 1 " with a trailing
			// space.
			for (int i = 2; i < fields.length; i++) {
				cpuInfo[0] = cpuInfo[0] + fields[i] + " ";
			}
			line = reader.readLine();
			fields = line.split("\\s+");
			// From the second line only the third field, the first word after the label and colon,
			// is kept.
			cpuInfo[1] += fields[2];
			reader.close();
		} catch (IOException e) {
		}
		return cpuInfo;
	}
	
	public String getMetaData(String key) {
		ApplicationInfo appInfo = null;
		String value = "";
		try {
			appInfo = getActivity().getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);
			// getString returns null for a missing or non-string key. If the metaData bundle is
			// missing, the call throws, the exception is caught, and "" is returned.
			value = appInfo.metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取ip
	 * Requires Permission:
	 * {@link android.Manifest.permission#ACCESS_NETWORK_STATE ACCESS_NETWORK_STATE}
	 * */
	public static String getIPAddress() {
		// Since lacksPermission always returns false, this branch runs whenever the SDK activity
		// is set.
		if (YZXSDK.getInstance().getActivity() != null && !lacksPermission(YZXSDK.getInstance().getActivity(), Manifest.permission.ACCESS_NETWORK_STATE) && !lacksPermission(YZXSDK.getInstance().getActivity(), Manifest.permission.ACCESS_WIFI_STATE)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) YZXSDK.getInstance().getActivity().getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null) {
				return "0";
			}
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// On mobile data, interfaces are scanned in the order the system lists them, and
				// the first non-loopback IPv4 address wins.
				if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					try {
						Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
						while (en.hasMoreElements()) {
							NetworkInterface nif = en.nextElement();
							Enumeration<InetAddress> inet = nif.getInetAddresses();
							while (inet.hasMoreElements()) {
								InetAddress ip = inet.nextElement();
								if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
									return ip.getHostAddress();
								}
							}
						}
					} catch (SocketException e) {
						e.printStackTrace();
					}
				} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					WifiManager wifiManager = (WifiManager) YZXSDK.getInstance().getActivity().getApplicationContext()
							.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					// WifiInfo packs the address as an int with the first octet in the low byte;
					// intIP2StringIP decodes it.
					int ipAddress = wifiInfo.getIpAddress();

					return intIP2StringIP(ipAddress);
				}
			}
			// Reached when no network is connected, when the network is neither mobile nor Wi-Fi,
			// or when no IPv4 address was found. The result is null here, unlike the "0" returned
			// when there is no activity.
			return null;
		} else {
			return "0";
		}
	}

	public static String intIP2StringIP(int ip) {
		return (ip & 0xFF) + "." +
				((ip >> 8) & 0xFF) + "." +
				((ip >> 16) & 0xFF) + "." +
				(ip >> 24 & 0xFF);
	}

	/**
	 * Ignores both arguments and returns false, so every caller treats every permission as held.
	 */
	public static boolean lacksPermission(Context context, String permission) {
		return false;
	}
}
