/*
 * Reads the YZX_CHANNEL_ACTIVITY meta-data to decide how startup proceeds. A value containing
 * SDKActivity means the splash is skipped. Any other non-empty value is loaded as a class and
 * launched in place of the calling activity.
 */
package com.lanlevio.mfsdk.app;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlevio.platfrom.core.YZXSDK;

public class ChannelHelp {

    /**
     * 判断是否有渠道splash 启动渠道启动页，走渠道splash
     *
     * @return
     */
    public static boolean isChannelStart(Activity activity) {
        String channelClass = YZXSDK.getInstance().getMetaData(activity, "YZX_CHANNEL_ACTIVITY");

        // For example, "com.game.MainActivity" is launched here, while "SDKActivity" or an empty
        // value returns false and leaves the caller running.
        if (!TextUtils.isEmpty(channelClass) && !channelClass.equals("SDKActivity")) {
            return startGameActivity(activity, channelClass);
        }
        return false;
    }

    /**
     * 开是是否是渠道splash 启动
     *
     * @param activity
     * @return
     */
    public static boolean isSkipSplash(Activity activity) {
        String channelClass = YZXSDK.getInstance().getMetaData(activity, "YZX_CHANNEL_ACTIVITY");
        return !TextUtils.isEmpty(channelClass) && channelClass.contains("SDKActivity");
    }

    private static boolean startGameActivity(Activity activity, String gameName) {
        try {
            System.out.println("channlActivity:" + gameName);
            Class<?> gameClass = Class.forName(gameName);
            Intent intent = new Intent(activity, gameClass);
            activity.startActivity(intent);
            // The caller is finished only after startActivity returns. A missing class or a failed
            // launch is printed and reported as false, and the caller is left open.
            activity.finish();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
