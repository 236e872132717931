package com.lanlevio.platfrom.net.http.request;

/**
 * HTTP请求响应码
 */
public class HttpStatus {

    /***
     * 请求成功
     */
    public static final int SUCCESS_OK = 200;

}
