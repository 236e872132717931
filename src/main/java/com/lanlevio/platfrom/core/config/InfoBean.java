/*
 * Holds a response code and message, and has no accessors, so only reflection can reach them.
 */
package com.lanlevio.platfrom.core.config;

/**
 * user/collinfo/ 返回
 */
public class InfoBean {
    private int code;
    private String msg;
}
