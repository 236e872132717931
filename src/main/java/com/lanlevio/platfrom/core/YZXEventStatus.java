/*
 * Holds integer status codes for SDK outcomes such as init, login, logout, payment, push tags and
 * aliases, sharing, updates, real-name registration, gifts, role creation and exit. The codes run
 * from 0 to 44 with no gaps, and there is one user-facing error message.
 */
package com.lanlevio.platfrom.core;

public class YZXEventStatus {

    /**
     * Zero is the no-network code, so an int field left at its default value reads as this status
     * rather than as success.
     */
    public static final int CODE_NO_NETWORK = 0;
    public static final int CODE_INIT_SUC = 1;
    public static final int CODE_INIT_FAI = 2;
    public static final int CODE_UNINIT = 3;
    public static final int CODE_LOGIN_SUC = 4;
    public static final int CODE_LOGIN_FAI = 5;
    public static final int CODE_LOGIN_TIMEOUT = 6;
    public static final int CODE_UNLOGIN = 7;
    public static final int CODE_LOGOUT_SUC = 8;
    public static final int CODE_LOGOUT_FAI = 9;
    public static final int CODE_PAY_SUC = 10;
    public static final int CODE_PAY_FAI = 11;
    public static final int CODE_TAG_ADD_SUC = 12;
    public static final int CODE_TAG_ADD_FAI = 13;

    public static final int CODE_TAG_DEL_SUC = 14;
    public static final int CODE_TAG_DEL_FAILED = 15;

    public static final int CODE_ALIAS_ADD_SUC = 16;
    public static final int CODE_ALIAS_ADD_FAILED = 17;

    public static final int CODE_ALIAS_REMOVE_SUC = 18;
    public static final int CODE_ALIAS_REMOVE_FAILED = 19;

    public static final int CODE_PUSH_MSG_RECIEVED = 20;

    public static final int CODE_PARAM_ERROR = 21;
    public static final int CODE_PARAM_NOT_COMPLETE = 22;

    public static final int CODE_SHARE_SUCCESS = 23;
    public static final int CODE_SHARE_FAILEDED = 24;

    public static final int CODE_UPDATE_SUCCESS = 25;
    public static final int CODE_UPDATE_FAILEDED = 26;

    public static final int CODE_REAL_NAME_REG_SUC = 27;
    public static final int CODE_REAL_NAME_REG_FAILEDED = 28;

    public static final int CODE_ADDICTION_ANTI_RESULT = 29;
    public static final int CODE_PUSH_ENABLED = 30;

    public static final int CODE_POST_GIFT_SUC = 31;
    public static final int CODE_POST_GIFT_FAILEDED = 32;

    /**
     * Payment outcomes are split: success and failure are 10 and 11, while cancel, unknown and
     * in-progress are 33 to 35, so no single numeric range covers every payment result.
     */
    public static final int CODE_PAY_CANCEL = 33;
    public static final int CODE_PAY_UNKNOWN = 34;
    public static final int CODE_PAYING = 35;

    public static final int CODE_SWITCH_FAI = 36;

    public static final int CODE_SUBMIT_INFO_SUC = 37;
    public static final int CODE_SUBMIT_INFO_FAI = 38;
    public static final int CODE_SUBMIT_INFO = 39;

    public static final int CODE_EXIT = 40;
    /**
     * This is a separate init-success value, so a check against CODE_INIT_SUC (1) alone would not
     * match it.
     */
    public static final int CODE_INIT_SUC_H5 = 41;

    /**
     * Switch success (42) is not adjacent to switch failure (36).
     */
    public static final int CODE_SWITCH_SUC = 42;

    public static final int CODE_CREAT_ROLE_SUC = 43;
    public static final int CODE_CREAT_ROLE_FAI = 44;

    /**
     * Chinese text telling the user that initialization failed and to check that the basic
     * parameters are configured correctly; it is not paired with any numeric code above.
     */
    public static final String channelCongigFAILED = "初始化错误,请检查您的基本参数是否配置正确";
}
