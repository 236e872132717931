/*
 * Writes a bitmap as a full-quality PNG into the shared image collection through MediaStore,
 * naming it from the current time in milliseconds. It calls onFail when compression reports
 * failure or when any step throws.
 */
package com.core.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

public class SDKSharePictureAction {

    //保存到相册(Pictures),失败时执行onFail
    public static void saveBitmap2file(Context context, Bitmap bitmap, Runnable onFail) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "yzx_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH is only available from Android Q; older versions skip this column.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        try {
            // insert creates the entry first, and openOutputStream then writes the image data into
            // it.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // A false result from compress means the PNG was not fully written.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    onFail.run();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFail.run();
        }
    }
}
