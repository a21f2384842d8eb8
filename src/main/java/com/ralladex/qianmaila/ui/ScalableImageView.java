package com.ralladex.qianmaila.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that can be zoomed and moved (ScalableGallery drives it). The adapter sets the box
 * (parentWidth/parentHeight) and the bitmap's size (imageWidth/imageHeight), switches to MATRIX
 * and calls initView, which fits the image into the box, centred. From there it zooms between
 * that fit and three times it; a zoomed image moves within its edges, a smaller one stays centred.
 */
public class ScalableImageView extends ImageView {

    private static final float MAX_ZOOM = 3f;

    public int parentWidth;
    public int parentHeight;
    public int imageWidth;
    public int imageHeight;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private float mMinScale = 1f;
    private boolean mReady = false;

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageWidth(int width) {
        imageWidth = width;
    }

    public void setImageHeight(int height) {
        imageHeight = height;
    }

    public void initView() {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        mMinScale = Math.min((float) boxWidth() / imageWidth, (float) boxHeight() / imageHeight);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        mReady = true;
        fixTranslation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mReady) {
            initView();
        }
    }

    private int boxWidth() {
        return getWidth() > 0 ? getWidth() : parentWidth;
    }

    private int boxHeight() {
        return getHeight() > 0 ? getHeight() : parentHeight;
    }

    boolean isReady() {
        return mReady && getScaleType() == ScaleType.MATRIX;
    }

    float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    boolean isZoomed() {
        return isReady() && getScale() > mMinScale * 1.01f;
    }

    /** Zooms by factor about (focusX, focusY) in this view's coordinates, within the limits. */
    void zoomBy(float factor, float focusX, float focusY) {
        if (!isReady()) {
            return;
        }
        float scale = getScale();
        float target = Math.max(mMinScale, Math.min(mMinScale * MAX_ZOOM, scale * factor));
        mMatrix.postScale(target / scale, target / scale, focusX, focusY);
        fixTranslation();
    }

    /** Whether a finger moving by dx (positive: to the left) can still move the image. */
    boolean canPan(float dx) {
        RectF r = imageRect();
        return isZoomed() && (dx > 0 ? r.right > boxWidth() + 0.5f : r.left < -0.5f);
    }

    /** Moves the image with a finger that moved by (-dx, -dy). */
    void panBy(float dx, float dy) {
        mMatrix.postTranslate(-dx, -dy);
        fixTranslation();
    }

    private RectF imageRect() {
        RectF r = new RectF(0, 0, imageWidth, imageHeight);
        mMatrix.mapRect(r);
        return r;
    }

    private void fixTranslation() {
        RectF r = imageRect();
        mMatrix.postTranslate(fix(r.left, r.right, boxWidth()), fix(r.top, r.bottom, boxHeight()));
        setImageMatrix(mMatrix);
    }

    private static float fix(float start, float end, int box) {
        if (end - start <= box) {
            return (box - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < box ? box - end : 0;
    }
}
