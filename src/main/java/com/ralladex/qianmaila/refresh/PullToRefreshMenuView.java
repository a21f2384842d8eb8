/*
 * Vertical pull-to-refresh container whose refreshable view is a SwipeMenuListView; the refresh
 * switches and callbacks come from PullToRefreshBase.
 */
package com.ralladex.qianmaila.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可下拉刷新的侧滑菜单列表：里面的列表是 SwipeMenuListView（getRefreshableView()）。
 */
public class PullToRefreshMenuView extends PullToRefreshBase<SwipeMenuListView> {

	public PullToRefreshMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		// The inner list is built from the same attributes, so list settings in the layout apply
		// to it.
		SwipeMenuListView listView = new SwipeMenuListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}
}
