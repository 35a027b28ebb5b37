/*
 * Stand-in for the jaygoo RangeSeekBar library: a horizontal bar with two thumbs that pick a
 * range of whole numbers. The bar's limits are the values of the first setValue call (the app
 * sets the full range first); later calls and dragging stay within them.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float min = 0;
    private float max = 100;
    private boolean rangeSet;
    private float left = 0;
    private float right = 100;
    /** The dragged thumb: 0 none, 1 left, 2 right. */
    private int dragging;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(float leftValue, float rightValue) {
        // The library takes its limits from setRange instead, with 0 to 100 by default.
        if (!rangeSet) {
            rangeSet = true;
            min = Math.min(leftValue, rightValue);
            max = Math.max(leftValue, rightValue);
        }
        left = clamp(Math.min(leftValue, rightValue));
        right = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, false);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float start() {
        return getPaddingLeft() + thumbRadius;
    }

    private float length() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float x(float value) {
        return start() + (max > min ? (value - min) / (max - min) : 0) * length();
    }

    private float value(float x) {
        float fraction = Math.max(0, Math.min(1, (x - start()) / length()));
        return Math.round(min + fraction * (max - min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + thumbRadius;
        float stroke = thumbRadius / 3;
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(start(), y, start() + length(), y, paint);
        paint.setColor(0xFFD03D47);
        canvas.drawLine(x(left), y, x(right), y, paint);
        for (float value : new float[]{left, right}) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x(value), y, thumbRadius - stroke / 2, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFD03D47);
            canvas.drawCircle(x(value), y, thumbRadius - stroke / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb moves; on a tie (thumbs together) the one on the touched side.
                float toLeft = Math.abs(x - x(left));
                float toRight = Math.abs(x - x(right));
                dragging = toLeft < toRight || (toLeft == toRight && x < x(left)) ? 1 : 2;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, dragging == 1);
                drag(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0) drag(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    drag(x);
                    boolean isLeft = dragging == 1;
                    dragging = 0;
                    if (listener != null) listener.onStopTrackingTouch(this, isLeft);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void drag(float x) {
        float value = value(x);
        if (dragging == 1) {
            value = Math.min(value, right);
            if (value == left) return;
            left = value;
        } else {
            value = Math.max(value, left);
            if (value == right) return;
            right = value;
        }
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, true);
    }
}
