/*
 * Logout callback with success and failure notices that take no arguments.
 */
package com.lanlevio.mfsdk.app.service;

public interface LogoutListener {

    void logoutSucess();

    void logoutFail();
}
