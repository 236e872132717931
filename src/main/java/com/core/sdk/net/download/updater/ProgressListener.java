/*
 * Single-method callback reporting a download's total, current amount and progress value.
 */
package com.core.sdk.net.download.updater;

/**
 * 下载进度监听器
 */
public interface ProgressListener {

    void onProgressChange(long total, long current, int progress);
}
