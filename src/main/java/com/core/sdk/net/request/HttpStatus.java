/*
 * Holds the HTTP status code that counts as a successful response.
 */
package com.core.sdk.net.request;

public class HttpStatus {
    //成功
    public static final  int SUCCESS_OK= 200;
}
