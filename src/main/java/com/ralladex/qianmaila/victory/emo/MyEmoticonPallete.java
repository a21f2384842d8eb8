/*
 * Builds the grid into the given container from the names array and sizes its cells from the pane
 * size, which setPaneSize must supply before initEmoticon runs. Each call to initEmoticon clears
 * the container and builds it anew.
 */
package com.ralladex.qianmaila.victory.emo;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 聊天栏的表情面板：在给定的 LinearLayout 里按行铺出表情格，每行 COLUMNS 格。
 * 每格显示与表情名同名的 drawable，tag 是表情名；最后一格是删除键，tag 为 "emdt"。
 * 点击都交给 initEmoticon 给的监听器，由它按 tag 追加表情或删掉末尾。
 */
public class MyEmoticonPallete {

	private static final int COLUMNS = 7;

	private final Context mContext;
	private final LinearLayout mContainer;
	private final String[] mEmoticons;
	private int mPaneWidth;
	private int mPaneHeight;

	public MyEmoticonPallete(Context ctx, LinearLayout container, String[] emoticons) {
		mContext = ctx;
		mContainer = container;
		mEmoticons = emoticons;
	}

	/** 面板的宽和高（像素），initEmoticon 之前设。 */
	public void setPaneSize(int w, int h) {
		mPaneWidth = w;
		mPaneHeight = h;
	}

	public void initEmoticon(View.OnClickListener l) {
		mContainer.removeAllViews();
		mContainer.setOrientation(LinearLayout.VERTICAL);

		// One cell is added for the delete key, and the row count rounds up. For example, 20 names
		// make 21 cells in 3 rows, and in a 350x150 pane each cell is 50x50 px with 10 px padding.
		int cells = mEmoticons.length + 1;
		int rows = (cells + COLUMNS - 1) / COLUMNS;
		// Integer division: a width that COLUMNS does not divide leaves a few pixels unused at the
		// end of each row. Before setPaneSize, both sizes are 0.
		int cellWidth = mPaneWidth / COLUMNS;
		int rowHeight = mPaneHeight / rows;
		int padding = Math.min(cellWidth, rowHeight) / 5;
		Resources res = mContext.getResources();
		String packName = mContext.getPackageName();

		LinearLayout row = null;
		for (int i = 0; i < cells; i++) {
			// A new row starts at each multiple of COLUMNS, so row is set before the first cell is
			// added to it.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(mContext);
				row.setOrientation(LinearLayout.HORIZONTAL);
				mContainer.addView(row, new LinearLayout.LayoutParams(mPaneWidth, rowHeight));
			}
			View cell;
			if (i < mEmoticons.length) {
				ImageView iv = new ImageView(mContext);
				iv.setImageResource(res.getIdentifier(mEmoticons[i], "drawable", packName));
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setTag(mEmoticons[i]);
				cell = iv;
			} else {
				TextView tv = new TextView(mContext);
				tv.setText("删除");
				tv.setGravity(Gravity.CENTER);
				tv.setTag("emdt");
				cell = tv;
			}
			cell.setPadding(padding, padding, padding, padding);
			cell.setOnClickListener(l);
			row.addView(cell, new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}
}
