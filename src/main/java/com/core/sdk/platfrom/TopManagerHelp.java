/*
 * Decides after init whether to open the update screen or go on with the follow-up step passed in
 * as a Runnable. The runnable is also kept in a public static field, where it remains after
 * checkVersion returns.
 */
package com.core.sdk.platfrom;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.core.sdk.module.TopInitModule;
import com.core.sdk.utils.SDKTools;

public class TopManagerHelp {
    public static Runnable versionRunnable;
    /**
     * Missing data or version info runs the runnable at once. Status 0 and any unlisted status
     * also run it. Status 1 opens the update screen when storage-write permission is not denied
     * and runs the runnable when it is. Status 2 opens the update screen under the same check but
     * never runs the runnable, so with permission denied it does nothing.
     */
    public static void checkVersion(Activity context, TopInitModule topInitModule, Runnable r) {
        versionRunnable = r;

        if (topInitModule != null && topInitModule.getData() != null){


            if (topInitModule.getData().getVersion() != null) {
                switch (topInitModule.getData().getVersion().getStatus()) {
                    case 0:
                        versionRunnable.run();
                        break;
                    case 1:
                        // Compares against PERMISSION_DENIED, so any other result counts as
                        // granted.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_DENIED) {
                            SDKTools.openActivity(context, "ACTION_UPDATA");
                        }else
                            versionRunnable.run();

                        break;
                    case 2:
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_DENIED) {
                            SDKTools.openActivity(context, "ACTION_UPDATA");

                        }

                        break;
                    default:
                        versionRunnable.run();
                        break;
                }
            }else
                versionRunnable.run();
        }else
            versionRunnable.run();
    }

}
