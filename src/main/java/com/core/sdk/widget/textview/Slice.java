/*
 * One piece of styled text for SpannableTextView, filled through Builder: the text, an optional
 * colour, underline and a click callback. build returns the Builder's single instance, so later
 * Builder calls change that same Slice.
 */
package com.core.sdk.widget.textview;

import com.core.sdk.widget.textview.callback.OnTextClick;

public class Slice {

    String text;
    //0 表示不设置颜色
    int textColor;
    boolean underline;
    OnTextClick onTextClick;

    public static class Builder {
        private final Slice slice = new Slice();

        public Builder(String text) {
            slice.text = text;
        }

        public Builder textColor(int color) {
            slice.textColor = color;
            return this;
        }

        public Builder underline() {
            slice.underline = true;
            return this;
        }

        public Builder setOnTextClick(OnTextClick onTextClick) {
            slice.onTextClick = onTextClick;
            return this;
        }

        public Slice build() {
            return slice;
        }
    }
}
