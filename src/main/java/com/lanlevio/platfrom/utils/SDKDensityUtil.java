/*
 * Converts dp to pixels; for example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5, because the
 * added 0.5 rounds positive results to the nearest pixel before truncation.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;

public class SDKDensityUtil {

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
