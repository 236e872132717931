/*
 * Draws a span of text on a filled rounded rectangle. Layout calls getSize to reserve the rounded
 * text width. draw then fills a box of that width from line top to bottom and redraws the same
 * characters over it.
 */
package com.core.sdk.widget.textview.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {

    private int cornerRadius = 8;
    private int backgroundColor = Color.TRANSPARENT;
    private int textColor = Color.TRANSPARENT;

    public RoundedBackgroundSpan(int color, int textColor, int radius) {
        this.backgroundColor = color;
        this.cornerRadius = radius;
        this.textColor = textColor;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Uses the unrounded width, so the fill can differ from getSize's reserved width by under
        // one pixel.
        RectF rect = new RectF(x, top, x + measureText(paint, text, start, end), bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // Text is drawn after the fill so it sits on top.
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Rounds the measured width, e.g. 41.6 becomes 42.
        return Math.round(measureText(paint, text, start, end));
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

}
