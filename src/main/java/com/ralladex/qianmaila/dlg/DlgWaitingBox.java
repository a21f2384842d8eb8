/*
 * Builds a borderless waiting dialog in code: a transparent window holding a rounded, mostly
 * opaque dark panel with an indeterminate spinner centred in it; the dialog keeps no state and
 * shows nothing else.
 */
package com.ralladex.qianmaila.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中的等待框：屏幕中间一个转圈，背后变暗（MyBaseActivity 等的 showCustomWaiting）。
 */
public class DlgWaitingBox extends Dialog {

	public DlgWaitingBox(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// This is 16dp in pixels, used for the padding and, halved, for the corner radius: at
		// density 2.0 that gives 32px padding and 16px corners.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getContext().getResources().getDisplayMetrics());
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC333333);
		bg.setCornerRadius(padding / 2f);

		FrameLayout frame = new FrameLayout(getContext());
		frame.setBackground(bg);
		frame.setPadding(padding, padding, padding, padding);
		frame.addView(new ProgressBar(getContext()),
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(frame);
	}
}
