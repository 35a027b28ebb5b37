/*
 * Stand-in for the SimpleCropView library's CropImageView: an ImageView that shows its bitmap
 * whole with a crop frame over it. The frame is centred and covers the initial frame scale of the
 * image on each side (1.0 = the whole image); it cannot be dragged. getCroppedBitmap returns a new
 * bitmap of the part inside the frame.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** FREE: the frame keeps the image's proportions at the initial scale. */
    public enum CropMode {
        /**
         * Only FREE exists here. In SimpleCropView, FREE lets the user drag the frame to any
         * shape, but this stub keeps the frame fixed at the image's proportions.
         */
        FREE
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float frameScale = 1f;
    private CropMode cropMode = CropMode.FREE;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** scale is kept between 0.01 and 1. */
    public void setInitialFrameScale(float scale) {
        frameScale = Math.max(0.01f, Math.min(1f, scale));
        invalidate();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    /** A new bitmap of the framed part; null without a bitmap. */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        int width = Math.max(1, Math.round(source.getWidth() * frameScale));
        int height = Math.max(1, Math.round(source.getHeight() * frameScale));
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(cropped).drawBitmap(source, -(source.getWidth() - width) / 2f, -(source.getHeight() - height) / 2f, null);
        return cropped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        RectF frame = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        frame.inset(frame.width() * (1 - frameScale) / 2, frame.height() * (1 - frameScale) / 2);
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
