/*
 * Tints the image while it is pressed and removes the tint otherwise, on each drawable state
 * change.
 */
package com.ralladex.qianmaila.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that darkens while it is pressed.
 */
public class ClickEffectImageView extends ImageView {

    public ClickEffectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            // SRC_ATOP darkens only the image's opaque pixels; clearing on release also removes
            // any filter set elsewhere.
            setColorFilter(0x55000000, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
