/*
 * Downloads an APK through the system DownloadManager and starts the package installer when the
 * download is done. Builder collects the URL, file name and notification title, and its start
 * creates an Updater that enqueues the download at once. The Updater then polls on the main thread
 * every 500 ms, passing total, current and percent to each listener, until the status is
 * successful or failed. On success it opens the file through a FileProvider URI.
 */
package com.core.sdk.net.download.updater;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Updater {

    private final Context mContext;
    private final DownloadManager mDownloadManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners are called in the order they were added on every poll and are never removed.
     */
    private final List<ProgressListener> mListeners = new ArrayList<>();
    /**
     * Set by enqueue; each poll filters the query by this id.
     */
    private long mDownloadId;

    private Updater(Context context) {
        // Keeps the application context, so no activity is held; that context is also why install
        // needs FLAG_ACTIVITY_NEW_TASK.
        mContext = context.getApplicationContext();
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void addProgressListener(ProgressListener listener) {
        mListeners.add(listener);
    }

    private void download(String url, String apkFileName, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        // Saved under the app's own external Downloads folder with the given name.
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, apkFileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        mDownloadId = mDownloadManager.enqueue(request);
        LogUtils.debug("download " + mDownloadId + ": " + url);
        // The first query runs on a later pass of the main loop, not inside this call.
        mHandler.post(mQueryRunnable);
    }

    //每500ms查询一次下载进度
    private final Runnable mQueryRunnable = new Runnable() {
        @Override
        public void run() {
            Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(mDownloadId));
            // No row means the download id is no longer known, for example after it was removed.
            // Polling stops here without telling the listeners.
            if (cursor == null || !cursor.moveToFirst()) {
                LogUtils.debug("download " + mDownloadId + " not found");
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            long current = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            cursor.close();
            // total is not positive while the size is unknown, so 0 is reported. Multiplying
            // before dividing keeps the integer result exact: 3,145,728 of 12,582,912 bytes gives
            // 314,572,800 / 12,582,912 = 25.
            int percent = total > 0 ? (int) (current * 100 / total) : 0;
            for (ProgressListener listener : mListeners) {
                listener.onProgressChange(total, current, percent);
            }
            // Only success and failure end the polling; every other status, such as pending,
            // running or paused, schedules another query in 500 ms.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                LogUtils.debug("download finished: " + localUri);
                // COLUMN_LOCAL_URI here is a file URI, so getPath gives the file system path of
                // the APK.
                install(new File(Uri.parse(localUri).getPath()));
            } else if (status == DownloadManager.STATUS_FAILED) {
                LogUtils.debug("download failed");
            } else {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    private void install(File apk) {
        // The authority is the package name plus ".updater.fileprovider" and must match a provider
        // declared for this app.
        Uri uri = UpdaterFileProvider.getUriForFile(mContext, mContext.getPackageName() + ".updater.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK is required when
        // starting from a non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static class Builder {
        private final Context context;
        private String downloadUrl;
        private String apkFileName;
        private String notificationTitle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setApkFileName(String apkFileName) {
            this.apkFileName = apkFileName;
            return this;
        }

        public Builder setNotificationTitle(String notificationTitle) {
            this.notificationTitle = notificationTitle;
            return this;
        }

        /**
         * Each call starts a separate download. Because the first poll is only posted, listeners
         * added right after this call on the main thread still receive the first report.
         */
        public Updater start() {
            Updater updater = new Updater(context);
            updater.download(downloadUrl, apkFileName, notificationTitle);
            return updater;
        }
    }
}
