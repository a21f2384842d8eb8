/*
 * Adds on/off switches and a simpler listener to the PullToRefresh library's adapter-view
 * container. The library runs the gestures and the loading views. The two readiness overrides
 * consult the pull-down and pull-up flags, setPullLoadEnabled also switches the library mode, and
 * setScrollLoadEnabled hangs a last-item listener on the list. Both gestures and the scroll
 * trigger reach the one OnRefreshListener set through setOnRefreshListener.
 */
package com.ralladex.qianmaila.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * 下拉刷新、上拉加载的列表容器，建在 PullToRefresh 库（com.handmark.pulltorefresh.library）之上：
 * 下拉、头尾的加载布局和动画都由库完成，这里加上三个开关和回调接口 OnRefreshListener。
 * - 下拉刷新（默认开）：列表在顶部时下拉，回调 onPullDownToRefresh；
 * - 上拉加载（默认关）：列表在底部时上拉，回调 onPullUpToRefresh；
 * - 滚动加载（默认关）：滚动停在最后一行可见时，同样回调 onPullUpToRefresh。
 * 刷新完成后调用 onRefreshComplete()。
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends PullToRefreshAdapterViewBase<T> {

	public interface OnRefreshListener<V extends AbsListView> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;
	private OnRefreshListener<T> mRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mRefreshListener = listener;
		// The anonymous OnRefreshListener2 selects the library's overload, so this is not a
		// recursive call; each call replaces the library listener.
		setOnRefreshListener(new OnRefreshListener2<T>() {
			@Override
			public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
				if (mRefreshListener != null) {
					// Hands over this view typed as this class rather than the library's argument.
					mRefreshListener.onPullDownToRefresh(PullToRefreshBase.this);
				}
			}

			@Override
			public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
				if (mRefreshListener != null) {
					mRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
				}
			}
		});
	}

	/** 关掉时已经开始的下拉不受影响，之后的下拉不再触发（如侧滑一行时）。 */
	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
		// BOTH lets the library offer a pull from the end; PULL_FROM_START limits it to the top.
		setMode(enabled ? Mode.BOTH : Mode.PULL_FROM_START);
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
		// Disabling removes the last-item listener by passing null.
		setOnLastItemVisibleListener(!enabled ? null : new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (mScrollLoadEnabled && mRefreshListener != null) {
					mRefreshListener.onPullUpToRefresh(PullToRefreshBase.this);
				}
			}
		});
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mPullRefreshEnabled && super.isReadyForPullStart();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return mPullLoadEnabled && super.isReadyForPullEnd();
	}
}
