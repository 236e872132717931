/*
 * Shared constants: the production and test base URLs, plus a set of string keys for passing
 * values around.
 */
package com.core.sdk.manager;

public class SDKEntity {

    //正式、测试服务器地址；系统属性 yzx.top.baseurl 可指向其他服务器
    public static final String PARAMS_BASEURL = System.getProperty("yzx.top.baseurl", "https://api.top.example");
    /**
     * Reads the same system property as PARAMS_BASEURL. When that property is set, both constants
     * point at one server; they differ only when it is unset.
     */
    public static final String PARAMS_TEST_BASEURL = System.getProperty("yzx.top.baseurl", "https://testapi.top.example");

    public static final String KEY_DATA = "key_data";
    public static final String KEY_EXT = "key_ext";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_TOKEN = "key_token";
    public static final String KEY_PHONE = "key_phone";
    public static final String KEY_CODE = "key_code";
    public static final String KEY_NAMES = "key_names";
    public static final String KEY_LOGIN_USER_PHONE = "key_login_user_phone";
}
