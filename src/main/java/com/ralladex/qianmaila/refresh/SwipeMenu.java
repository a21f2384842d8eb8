/*
 * Ordered item list of one row's menu; MenuLayout reads items to build its buttons left to right.
 */
package com.ralladex.qianmaila.refresh;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：菜单项按加入的顺序从左到右排在行的右侧。
 */
public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	SwipeMenu() {
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
