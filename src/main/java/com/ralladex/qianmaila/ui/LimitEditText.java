package com.ralladex.qianmaila.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * An EditText for names: the input method may only enter Chinese characters, letters and the
 * name dot "·"; anything else it sends (digits, symbols, emoji) is dropped.
 */
public class LimitEditText extends EditText {

    private static final Pattern NOT_ALLOWED = Pattern.compile("[^\\u4E00-\\u9FA5a-zA-Z·]");

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        return target == null ? null : new InputConnectionWrapper(target, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                return super.commitText(NOT_ALLOWED.matcher(text).replaceAll(""), newCursorPosition);
            }
        };
    }
}
