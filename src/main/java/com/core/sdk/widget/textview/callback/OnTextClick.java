/*
 * Callback that receives the clicked view and the Slice that was tapped.
 */
package com.core.sdk.widget.textview.callback;

import android.view.View;

import com.core.sdk.widget.textview.Slice;

public interface OnTextClick {

    void onTextClick(View v, Slice slice);
}
