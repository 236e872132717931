/*
 * Text view that joins the added Slices in order and styles each slice's character range. addSlice
 * only queues a slice. display rebuilds the whole text from every slice added so far, so call it
 * after adding, and again after any later additions.
 */
package com.core.sdk.widget.textview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpannableTextView extends TextView {

    /**
     * Slices are kept across display calls, and nothing in this class removes them.
     */
    private final List<Slice> slices = new ArrayList<>();

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlice(Slice slice) {
        slices.add(slice);
    }

    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (final Slice slice : slices) {
            // Ranges come from the builder length before and after each append. For example,
            // slices "ab" and "cde" get ranges 0-2 and 2-5.
            int start = builder.length();
            builder.append(slice.text);
            int end = builder.length();
            if (slice.onTextClick != null) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        slice.onTextClick.onTextClick(widget, slice);
                    }

                    //颜色和下划线由 Slice 决定
                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (slice.textColor != 0) {
                builder.setSpan(new ForegroundColorSpan(slice.textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (slice.underline) {
                builder.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
        // LinkMovementMethod routes taps to ClickableSpan.onClick; without it, clicks do nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
