/*
 * Subclasses the support library FileProvider without adding any behavior, giving the updater its
 * own provider class.
 */
package com.core.sdk.net.download.updater;

import android.support.v4.content.FileProvider;

public class UpdaterFileProvider extends FileProvider {
}
