package com.ralladex.qianmaila.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a panel in or out through its bottom margin. A panel that is not visible when the
 * animation is made is shown and slides to margin 0; a visible one slides to minus its height and
 * is GONE at the end.
 */
public class ExpandDownAnimation extends Animation {

    private final View mView;
    private final ViewGroup.MarginLayoutParams mParams;
    private final int mMarginStart;
    private final int mMarginEnd;
    private final boolean mVisibleAfter;
    private boolean mEnded = false;

    public ExpandDownAnimation(View view, int duration) {
        setDuration(duration);
        mView = view;
        mParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mVisibleAfter = view.getVisibility() != View.VISIBLE;
        mMarginStart = mParams.bottomMargin;
        mMarginEnd = mVisibleAfter ? 0 : -view.getHeight();
        // A GONE view is not drawn, and an undrawn animation never runs.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            mParams.bottomMargin = mMarginStart + (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
            mView.requestLayout();
        } else if (!mEnded) {
            mParams.bottomMargin = mMarginEnd;
            mView.requestLayout();
            if (!mVisibleAfter) {
                mView.setVisibility(View.GONE);
            }
            mEnded = true;
        }
    }
}
