/*
 * Role info callback with success and failure methods that take no arguments.
 */
package com.lanlevio.mfsdk.app.service;

public interface RoleInfoListener {

    void roleSuccess();

    void roleFail();
}
