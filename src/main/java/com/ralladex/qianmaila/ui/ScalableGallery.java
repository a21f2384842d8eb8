/*
 * Routes a Gallery's touches to the ScalableImageView inside the selected item. Every event
 * reaches a ScaleGestureDetector first, and once a pinch begins on a ready image, mScaling makes
 * the rest of that touch ignore drags and flings. Otherwise a drag pans a zoomed image while it
 * has room in that direction and scrolls the gallery when it has none. A fling aims one item from
 * where the touch began, moving by a DPAD key.
 */
package com.ralladex.qianmaila.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

/**
 * A Gallery of ScalableImageViews that turns one page per fling. Two fingers zoom the shown
 * image; a zoomed image is moved by a drag until its edge, after which the drag moves the
 * gallery on.
 */
public class ScalableGallery extends Gallery {

    /** The Activity that shows this gallery. */
    public Activity parentActivity;

    private final ScaleGestureDetector mScaleDetector;
    private boolean mScaling = false;
    private int mDownPosition;

    public ScalableGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                ScalableImageView iv = current();
                // A false result makes the detector skip this pinch, so an image that has not been
                // set up is never zoomed.
                mScaling = iv != null && iv.isReady();
                return mScaling;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                ScalableImageView iv = current();
                if (iv != null) {
                    View item = getSelectedView();
                    // When the image is nested in the item, its left and top within its parent are
                    // also subtracted. For example, focus x 300, item left 20 and image left 10
                    // give 270 in the image's own coordinates.
                    int dx = item == iv ? 0 : iv.getLeft();
                    int dy = item == iv ? 0 : iv.getTop();
                    iv.zoomBy(detector.getScaleFactor(), detector.getFocusX() - item.getLeft() - dx,
                            detector.getFocusY() - item.getTop() - dy);
                }
                return true;
            }
        });
    }

    /** The ScalableImageView of the selected item, or null. */
    private ScalableImageView current() {
        return find(getSelectedView());
    }

    private static ScalableImageView find(View v) {
        if (v instanceof ScalableImageView) {
            return (ScalableImageView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ScalableImageView found = find(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new touch clears the pinch flag and records the selected position that a fling
            // counts from.
            mScaling = false;
            mDownPosition = getSelectedItemPosition();
        }
        mScaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mScaling) {
            return true;
        }
        ScalableImageView iv = current();
        if (iv != null && iv.canPan(distanceX)) {
            iv.panBy(distanceX, distanceY);
            return true;
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        ScalableImageView iv = current();
        // Negating velocityX turns a leftward fling (negative velocity) into the positive
        // direction canPan uses; while the image can still move that way, the fling is swallowed.
        if (mScaling || (iv != null && iv.canPan(-velocityX))) {
            return true;
        }
        // One page from where the touch began; a drag past half a page has already selected it.
        int target = mDownPosition + (velocityX > 0 ? -1 : 1);
        // If a drag already selected the target, no key is sent, so the fling adds no second step.
        if (target != getSelectedItemPosition()) {
            int key = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
            onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        return true;
    }
}
