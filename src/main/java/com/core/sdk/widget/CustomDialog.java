/*
 * Dialog that can only be built through its Builder. The Builder collects the context, content
 * view, size, theme and outside-touch behaviour and passes them to the private constructor.
 */
package com.core.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        super(builder.context, builder.resStyle);
        setContentView(builder.view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        // When an outside touch does not cancel, the back key is also prevented from cancelling.
        // When it does cancel, cancelability keeps the Dialog default.
        if (!builder.cancelTouchout) {
            setCancelable(false);
        }
        // Sets the window size in pixels after the content is set; without widthpx or heightpx
        // both stay WRAP_CONTENT.
        getWindow().setLayout(builder.width, builder.height);
    }

    public static class Builder {
        private Context context;
        private boolean cancelTouchout;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * If style is never called this stays 0, which leaves the theme to Dialog's default.
         */
        private int resStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public Builder view(View val) {
            view = val;
            return this;
        }

        //-1 为 MATCH_PARENT
        public Builder widthpx(int val) {
            width = val;
            return this;
        }

        public Builder heightpx(int val) {
            height = val;
            return this;
        }

        public Builder style(int themeResId) {
            resStyle = themeResId;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
