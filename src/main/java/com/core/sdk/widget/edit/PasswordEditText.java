/*
 * Text field that sets password input type in its only constructor, so typed characters are
 * hidden. It needs an AttributeSet, as layout inflation supplies.
 */
package com.core.sdk.widget.edit;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasswordEditText extends EditText {

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
