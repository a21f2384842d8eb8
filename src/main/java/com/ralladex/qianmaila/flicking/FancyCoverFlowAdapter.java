/*
 * Routes every getView call to getCoverFlowItem, which subclasses implement with the same
 * arguments.
 */
package com.ralladex.qianmaila.flicking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow 的 adapter：子类在 getCoverFlowItem 里给出每一项的视图。
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	/**
	 * Final, so subclasses cannot bypass getCoverFlowItem.
	 */
	@Override
	public final View getView(int position, View reusableView, ViewGroup parent) {
		return getCoverFlowItem(position, reusableView, parent);
	}

	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
