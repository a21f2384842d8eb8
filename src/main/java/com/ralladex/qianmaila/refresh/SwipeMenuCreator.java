package com.ralladex.qianmaila.refresh;

/**
 * SwipeMenuListView 为每一行建菜单时调用，由使用者往 menu 里加菜单项。
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
