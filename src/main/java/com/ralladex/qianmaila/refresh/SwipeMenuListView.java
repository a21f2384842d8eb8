/*
 * Runs a small touch state machine over a ListView whose adapter is wrapped so that each row is a
 * MenuLayout. On down, onInterceptTouchEvent records the point and the row under it, or closes an
 * open row and swallows the gesture. On move, startSwipe settles the direction once the slop is
 * passed, and onTouchEvent then drags the row and snaps it open or shut on up. mOpenView,
 * mSwipeView and mTouchState carry the gesture between these calls.
 */
package com.ralladex.qianmaila.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * 可侧滑出菜单的 ListView（购物车的左滑删除）。每一行的右侧藏着 SwipeMenuCreator 建的菜单，
 * 向左滑动超过菜单一半宽度就停在打开的位置，点菜单项回调 OnMenuItemClickListener，回调返回
 * false 时菜单收起。一行打开时按到别处只把它收起。
 * mTouchView 是按下时手指下的那一行；行内的控件在按下时把它置为 null（如购物车的店铺行），
 * 这一次触摸就不会滑动。
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	/**
	 * NONE means no direction is settled yet; X means this list owns a horizontal drag; Y leaves
	 * the rest of the gesture to normal list scrolling.
	 */
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_X = 1;
	private static final int TOUCH_Y = 2;
	/** 这次触摸只用来收起打开的行，其余事件都吃掉 */
	private static final int TOUCH_IGNORE = 3;

	public MenuLayout mTouchView;
	/** 正在滑动的行（滑动中 mTouchView 被外面清掉也不受影响） */
	private MenuLayout mSwipeView;
	/**
	 * The row left open by the last swipe; it becomes null once the row is closed by a tap
	 * elsewhere, a menu click, a reset or a new adapter.
	 */
	private MenuLayout mOpenView;
	private int mTouchState = TOUCH_NONE;
	private float mDownX, mDownY;
	/**
	 * Row scroll when the drag began, so dragging an already open row continues from its open
	 * offset.
	 */
	private int mStartScroll;
	private final int mTouchSlop;

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private OnSwipeListener mOnSwipeListener;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		mOnSwipeListener = listener;
	}

	/** 每一行都包进一个带菜单的行布局。 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		mOpenView = null;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mTouchState = TOUCH_NONE;
			// Adapter position minus first visible position gives the child index. A point on no
			// row yields -1 and so a negative index, for which getChildAt returns null. Example:
			// first visible 5 and touched position 7 give child 2.
			View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
			mTouchView = child instanceof MenuLayout ? (MenuLayout) child : null;
			if (mOpenView != null && mOpenView.isOpen()) {
				// 按在打开的那一行露出的菜单上：照常点击或继续滑动
				boolean onMenu = mTouchView == mOpenView
						&& mDownX >= mOpenView.getRight() - mOpenView.getScrollX();
				// The visible menu starts at the row's right edge minus its scroll: right 1080 and
				// scroll 360 put it at x 720 and beyond.
				if (!onMenu) {
					mOpenView.smoothScrollTo(0);
					mOpenView = null;
					mTouchView = null;
					mTouchState = TOUCH_IGNORE;
					// Intercepting the down keeps children from seeing this gesture; TOUCH_IGNORE
					// makes onTouchEvent swallow the rest until up or cancel.
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Intercepts only once a horizontal swipe starts, which makes the framework cancel the
			// child that had the touch.
			if (mTouchState == TOUCH_NONE && startSwipe(ev)) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (mTouchState == TOUCH_IGNORE) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mTouchState = TOUCH_NONE;
			}
			return true;
		}
		// 按下时没有子控件接住事件，移动就直接到这里
		if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_NONE) {
			startSwipe(ev);
		}
		if (mTouchState == TOUCH_X) {
			if (action == MotionEvent.ACTION_MOVE) {
				// Moving left raises the scroll: start 0, down at 500 and now at 380 give 120,
				// which swipeTo then clamps to the range 0 to menuWidth.
				mSwipeView.swipeTo(mStartScroll + (int) (mDownX - ev.getX()));
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mTouchState = TOUCH_NONE;
				MenuLayout row = mSwipeView;
				// Only an up past half the menu opens it; a cancel always closes it. With
				// menuWidth 360, scroll 200 opens and 150 closes.
				boolean open = action == MotionEvent.ACTION_UP && row.getScrollX() > row.menuWidth / 2;
				row.smoothScrollTo(open ? row.menuWidth : 0);
				mOpenView = open ? row : null;
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onSwipeEnd(row.position);
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 手指移过触摸阈值后判断方向：竖向交给列表滚动；横向且按下的行可滑时开始侧滑，
	 * 列表自己的点击、长按和父布局的下拉刷新都到此为止。
	 */
	private boolean startSwipe(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		// Vertical wins ties once past the slop: slop 16 with dx 20 and dy 20 gives TOUCH_Y, and
		// startSwipe is not called again for this gesture.
		if (Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
			mTouchState = TOUCH_Y;
			return false;
		}
		// With no row under the finger, or with dx still within the slop, the state stays NONE and
		// the next move retries.
		if (mTouchView == null || Math.abs(dx) <= mTouchSlop) {
			return false;
		}
		mTouchState = TOUCH_X;
		mSwipeView = mTouchView;
		mStartScroll = mSwipeView.getScrollX();
		// Measuring from here avoids a jump of one slop when the drag starts.
		mDownX = ev.getX();
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		// A cancel copy sent through ListView's own handler drops its pressed state and any
		// pending click or long press; the copy is recycled afterwards.
		super.onTouchEvent(cancel);
		cancel.recycle();
		if (mOnSwipeListener != null) {
			mOnSwipeListener.onSwipeStart(mSwipeView.position);
		}
		return true;
	}

	/**
	 * 一行：内容铺满行宽，菜单排在内容右边的行外；横向滚动这一行就把菜单露出来。
	 */
	class MenuLayout extends ViewGroup {
		View content;
		final SwipeMenu menu;
		final LinearLayout menuView;
		int position;
		/**
		 * Sum of the item widths, computed once in the constructor; it is also the largest scroll
		 * allowed.
		 */
		int menuWidth;
		private ValueAnimator animator;

		MenuLayout(View content, SwipeMenu swipeMenu) {
			super(SwipeMenuListView.this.getContext());
			menu = swipeMenu;
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			setContent(content);
			menuView = new LinearLayout(getContext());
			menuView.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				TextView tv = new TextView(getContext());
				tv.setGravity(Gravity.CENTER);
				tv.setText(item.title);
				if (item.titleSize > 0) {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
				}
				tv.setTextColor(item.titleColor);
				tv.setBackground(item.background);
				final int index = i;
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// No listener, or a listener returning false, closes the row with
						// animation; returning true leaves it open.
						if (mOnMenuItemClickListener == null
								|| !mOnMenuItemClickListener.onMenuItemClick(position, menu, index)) {
							smoothScrollTo(0);
							if (mOpenView == MenuLayout.this) {
								mOpenView = null;
							}
						}
					}
				});
				menuView.addView(tv, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
				menuWidth += item.width;
			}
			addView(menuView);
		}

		void setContent(View view) {
			if (content != null) {
				removeView(content);
			}
			content = view;
			addView(view, 0);
		}

		boolean isOpen() {
			return getScrollX() > 0;
		}

		/** 收起，不带动画（行换了显示的位置时） */
		void reset() {
			if (animator != null) {
				animator.cancel();
			}
			scrollTo(0, 0);
			if (mOpenView == this) {
				mOpenView = null;
			}
		}

		void swipeTo(int x) {
			if (animator != null) {
				animator.cancel();
			}
			// Clamped: with menuWidth 360, 500 becomes 360 and -40 becomes 0.
			scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
		}

		void smoothScrollTo(int x) {
			if (animator != null) {
				animator.cancel();
			}
			animator = ValueAnimator.ofInt(getScrollX(), x);
			animator.setDuration(200);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scrollTo((Integer) animation.getAnimatedValue(), 0);
				}
			});
			animator.start();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			// Content is measured at the row's full width whatever its own width param; its height
			// param, or wrap_content when it has none, sets the row height.
			content.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
					getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			// The row is only as wide as the content, so the menu sits past the right edge until
			// the row scrolls.
			setMeasuredDimension(content.getMeasuredWidth(), height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = content.getMeasuredWidth();
			int height = content.getMeasuredHeight();
			content.layout(0, 0, width, height);
			menuView.layout(width, 0, width + menuWidth, height);
		}
	}

	/** 把使用者的 adapter 的每一行包进 MenuLayout，其余全部转给它。 */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuLayout row;
			if (convertView instanceof MenuLayout) {
				row = (MenuLayout) convertView;
				View content = mAdapter.getView(position, row.content, parent);
				if (content != row.content) {
					row.setContent(content);
				}
				// A recycled row shown at another position snaps shut without animation, so an
				// open menu does not move to a different item.
				if (row.position != position) {
					row.reset();
				}
			} else {
				SwipeMenu menu = new SwipeMenu();
				if (mMenuCreator != null) {
					mMenuCreator.create(menu);
				}
				// The creator runs once per new row; a recycled row keeps the menu it was built
				// with.
				row = new MenuLayout(mAdapter.getView(position, null, parent), menu);
			}
			row.position = position;
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go straight to the wrapped adapter, so its data-change notifications reach
			// the list.
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
