/*
 * Keeps the right compound drawable as mClear and shows or hides it through setClearVisible as
 * focus and text change; onTouchEvent turns an up on that drawable's column into clearing the
 * text.
 */
package com.ralladex.qianmaila.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText whose right drawable (the layout's drawableRight, else the platform's clear icon)
 * shows while it has focus and text; a tap on it clears the text.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClear = getCompoundDrawables()[2];
        if (mClear == null) {
            mClear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables uses the bounds as set, so the fallback icon is sized to 1.5
            // times the text size: 32px text gives 48 by 48.
            int size = (int) (getTextSize() * 1.5f);
            mClear.setBounds(0, 0, size, size);
        }
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setClearVisible(false);
    }

    private void setClearVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(d[0], d[1], visible ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit band runs from the start of the right padding zone to the inner edge of the
        // plain padding, covering the icon and its drawable padding; the vertical position is not
        // checked.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearVisible(hasFocus && length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
