/*
 * Cycles through one-line TextViews in a ViewFlipper, moving on every INTERVAL milliseconds with a
 * half-second slide: the new line enters from one view-height below and the old one leaves one
 * view-height upward. setTextArraysAndClickListener stops the cycle, replaces every line, and
 * restarts the cycle only when there are two or more texts.
 */
package com.ralladex.qianmaila.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * A one-line news ticker: shows the given texts one after another, each sliding up out of view
 * as the next slides in, every three seconds.
 */
public class MarqueeTextView extends ViewFlipper {

    private static final int INTERVAL = 3000;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    public void setTextArraysAndClickListener(String[] texts, final MarqueeTextViewClickListener listener) {
        stopFlipping();
        removeAllViews();
        // A null texts array throws here. An empty one leaves no lines and no cycle.
        for (String text : texts) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(0xFF333333);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check runs at tap time, so with a null listener each line is still
                    // clickable but a tap does nothing.
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (texts.length > 1) {
            startFlipping();
        }
    }
}
