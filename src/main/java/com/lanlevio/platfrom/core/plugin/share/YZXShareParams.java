/*
 * Parameter type passed to share operations, declaring no fields or methods.
 */
package com.lanlevio.platfrom.core.plugin.share;

public class YZXShareParams {

}
