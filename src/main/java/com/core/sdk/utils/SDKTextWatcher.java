/*
 * TextWatcher adapter that ignores the before and during callbacks and calls changeNext after
 * every edit. This gives screens one hook for re-checking their input fields.
 */
package com.core.sdk.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class SDKTextWatcher implements TextWatcher {

    private final TextWatcherNext next;

    public SDKTextWatcher(TextWatcherNext next) {
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        next.changeNext();
    }

    public interface TextWatcherNext {
        void changeNext();
    }
}
