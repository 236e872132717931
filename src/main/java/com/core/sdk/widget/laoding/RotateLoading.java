/*
 * Spinner view that draws a 270-degree arc once started and redraws itself about every 16 ms,
 * moving the arc 10 degrees per frame. The stroke width and arc bounds follow the view size. stop
 * only ends the redraw loop, leaving the view visible but empty.
 */
package com.core.sdk.widget.laoding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mAngle;
    private boolean isStart;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is a tenth of the shorter side, and the arc is inset by one stroke on each
        // edge. For example, a 100x80 view gives stroke 8 and bounds from 8,8 to 92,72.
        float stroke = Math.min(w, h) / 10f;
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke, stroke, w - stroke, h - stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStart) {
            return;
        }
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        // Moves the angle forward and schedules the next frame; the loop continues while isStart
        // is true. The angle wraps at 360, so 350 becomes 0.
        mAngle = (mAngle + 10) % 360;
        postInvalidateDelayed(16);
    }

    //可传颜色值或颜色资源id
    public void setLoadingColor(int color) {
        // A value that is not a colour resource id throws NotFoundException and is then used as
        // the colour itself.
        try {
            color = getContext().getResources().getColor(color);
        } catch (Resources.NotFoundException e) {
        }
        mPaint.setColor(color);
        invalidate();
    }

    public void start() {
        isStart = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        isStart = false;
        invalidate();
    }
}
