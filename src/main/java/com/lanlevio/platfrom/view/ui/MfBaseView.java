/*
 * Base dialog fragment that shows itself through its own transaction, with an open transition and
 * a back-stack entry.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class MfBaseView extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag)
    {
        FragmentTransaction fs = manager.beginTransaction();
        fs.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fs.add(this,tag).addToBackStack(null);
        // Commits even after the activity has saved its state, where a plain commit would throw.
        fs.commitAllowingStateLoss();
    }
}
