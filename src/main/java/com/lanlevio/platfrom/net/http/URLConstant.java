/*
 * Holds the server base addresses and SDK version. Both addresses read the same system property
 * once, when the class is initialized, so the property must be set before first use.
 */
package com.lanlevio.platfrom.net.http;

public class URLConstant {
    // 测试环境,可用系统属性 yzx.platform.baseurl 替换
    public static final String TESTBASE_URL = System.getProperty("yzx.platform.baseurl", "https://testsdkapi.yzx.example/");
    // 正式环境
    public static final String ZSBASE_URL = System.getProperty("yzx.platform.baseurl", "https://sdkapi.yzx.example/");
    public static final String SDKVERID = "1.0.0";
}
