/*
 * Plain settings holder for one menu button, read field by field when MenuLayout builds the row.
 * The width sizes the button and adds to the menu's total swipe distance; a titleSize of 0 or less
 * keeps the default text size.
 */
package com.ralladex.qianmaila.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项：背景、宽度（像素）、标题及其字号（sp）和颜色。
 * 菜单的视图由 SwipeMenuListView 用列表自己的 Context 建出，这里只存设置。
 */
public class SwipeMenuItem {

	Drawable background;
	int width;
	String title;
	int titleSize;
	int titleColor;

	public SwipeMenuItem(Context context) {
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
}
