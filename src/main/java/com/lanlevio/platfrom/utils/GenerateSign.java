package com.lanlevio.platfrom.utils;

import android.app.Activity;

import com.lanlevio.platfrom.core.YZXSDK;

/**
 * 根据参数生成签名
 */
public class GenerateSign {

	/**
	 * 
	 * @param ctx
	 *            上下文
	 * @param time
	 *            时间戳
	 * @param uuid
	 *            用户唯一标识
	 * @param channelid
	 *            渠道ID
	 * @param gameid
	 *            游戏ID
	 * @return 返回sign值
	 */
	public static String getSign(Activity ctx, long time , String uuid,
			String channelid, String gameid) {
		// The digest input is channel ID, game ID, uuid, timestamp and then the YZX_SIGNKEY
		// parameter, with no separators. Changing this order changes every sign.
		String sign = channelid + gameid + uuid + time + YZXSDK.getInstance().getSDKParams(ctx).getString("YZX_SIGNKEY");
		try {
			return MD5.getStringMD5String(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string is returned when hashing throws.
		return "";
	}
}
