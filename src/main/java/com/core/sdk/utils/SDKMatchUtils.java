/*
 * Input validators for passwords, usernames and ID numbers. Each one needs a non-null string,
 * because it calls methods on it directly.
 */
package com.core.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SDKMatchUtils {

    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    //6-15位,必须同时包含字母和数字
    public static boolean isPwd(String pwd) {
        return pwd.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,15}$");
    }

    //6-15位,不能包含中文
    public static boolean matchUserName(String name) {
        return name.matches("^[^\\u4e00-\\u9fa5]{6,15}$");
    }

    //身份证号:18位(校验码+出生日期)或旧的15位
    public static boolean isLegalId(String id) {
        // Any 15 digits pass, with no checksum or date check.
        if (id.matches("\\d{15}")) {
            return true;
        }
        // Upper-casing lets a lowercase x check character pass.
        id = id.toUpperCase(Locale.ROOT);
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
        }
        // The weighted sum of the first 17 digits, taken mod 11, picks a character from ID_CHECK,
        // and that character must equal the last one. For example, a sum of 100 gives 100 % 11 =
        // 1, which picks '0'.
        if (ID_CHECK.charAt(sum % 11) != id.charAt(17)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            // Non-lenient parsing rejects impossible dates such as month 13. The year must be 1900
            // or later, and the date must not be in the future.
            return Integer.parseInt(id.substring(6, 10)) >= 1900 && !birth.after(new Date());
        } catch (Exception e) {
            return false;
        }
    }
}
