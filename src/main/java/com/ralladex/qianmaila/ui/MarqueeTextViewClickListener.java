package com.ralladex.qianmaila.ui;

import android.view.View;

/**
 * Told when a line of a MarqueeTextView is tapped; view is that line's TextView.
 */
public interface MarqueeTextViewClickListener {
    void onClick(View view);
}
