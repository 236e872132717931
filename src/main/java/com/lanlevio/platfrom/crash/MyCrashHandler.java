/*
 * Installs itself as the process-wide handler for uncaught exceptions. It turns each crash's stack
 * trace into text, sends it to CrashUploadUtil, and then passes the crash on to whichever handler
 * was installed before it.
 */
package com.lanlevio.platfrom.crash;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private static MyCrashHandler instance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Created lazily on first call and reused after that.
     */
    public static MyCrashHandler getInstance() {
        if (instance == null) {
            instance = new MyCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // The previous handler must be saved before replacing it; otherwise it would be lost and
        // could not be chained in uncaughtException.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 上传崩溃信息
        StringWriter writer = new StringWriter();
        // Writes the full stack trace, including causes, into a string buffer.
        e.printStackTrace(new PrintWriter(writer));
        CrashUploadUtil.upLoadString(writer.toString());
        // Passing the crash on lets the earlier handler's usual crash handling still run. If there
        // was none, handling ends after the upload.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
