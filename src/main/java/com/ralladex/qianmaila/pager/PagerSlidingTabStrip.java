/*
 * Draws a row of text tabs for a ViewPager, with an underline under the current page. setViewPager
 * must be called after the pager has its adapter. It builds one tab per page from getPageTitle,
 * registers pageListener, and copies the pager's current item into both the underline position and
 * the highlighted position. During a swipe, onPageScrolled stores the page and the fraction moved,
 * scrolls the strip and repaints, and onDraw blends the underline between two tabs from those
 * values. onPageSelected moves the highlighted text, and the idle state snaps the underline back
 * to the pager's item. A delegate listener, if set, receives every pager event after the strip has
 * handled it.
 */
package com.ralladex.qianmaila.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签条：每页一个标签（标题取 adapter 的 getPageTitle），点标签翻到那一页；
 * 当前页的标签下画指示条，随翻页滑动，标签用选中颜色（与指示条同色），其余用 setTextColor 的颜色。
 * 标签少时平分整条宽度，多时可横向滚动，当前标签滚到中间。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * The scroll view's single child. Tab i is child i, which onDraw and scrollToChild rely on.
	 */
	private final LinearLayout tabsContainer;
	private final Paint rectPaint = new Paint();
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;

	/**
	 * Taken from the adapter in setViewPager. It stays zero until then, and onDraw draws nothing
	 * while it is zero.
	 */
	private int tabCount;
	/**
	 * Page the underline starts from. It is paired with currentPositionOffset, the 0 to 1 fraction
	 * toward the next page.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	/** 用选中颜色显示文字的标签 */
	private int selectedPosition = 0;

	private int indicatorColor = 0xFFFF5A00;
	private int textColor = 0xFF666666;
	private final int indicatorHeight;
	private final int tabPadding;
	private final int textSize;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport lets the weighted tabs stretch to the full width when they fit.
		// setWillNotDraw(false) is what makes onDraw run on this container at all.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		indicatorHeight = dp(2);
		tabPadding = dp(12);
		// 14sp converted to pixels. Tabs later set their size in px so the conversion is not
		// applied twice.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/** pager 须已设好 adapter。 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		PagerAdapter adapter = pager.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// Added rather than set, so listeners already on the pager are kept.
		pager.addOnPageChangeListener(pageListener);

		// Removes tabs from an earlier call so that child indexes match page positions again.
		tabsContainer.removeAllViews();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			addTab(i, adapter.getPageTitle(i));
		}
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		updateTabStyles();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		// Weight 1 shares spare width equally between tabs. With WRAP_CONTENT widths the strip
		// scrolls instead once the titles are wider than the view.
		tabsContainer.addView(tab, position,
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTextColor(i == selectedPosition ? indicatorColor : textColor);
			}
		}
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	/** 以选中颜色显示第 position 个标签的文字（翻页后跟着当前页走）。 */
	public void setSelectTextColor(int position) {
		selectedPosition = position;
		updateTabStyles();
	}

	/**
	 * Scrolls so the tab, moved by the swipe fraction, sits centred. For example, tab left 300,
	 * width 100, offset 0.5 and strip width 400 give x = 300 + 50 - 150 = 200. Negative results
	 * clamp to 0, and a tab index past the end does nothing.
	 */
	private void scrollToChild(int position, float offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
		scrollTo(Math.max(0, x), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		View currentTab = tabsContainer.getChildAt(currentPosition);
		if (currentTab == null) {
			return;
		}
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// 翻页途中指示条从当前标签滑向下一个
		View nextTab = tabsContainer.getChildAt(currentPosition + 1);
		if (currentPositionOffset > 0f && nextTab != null) {
			// Linear blend between the two tabs. With offset 0.25, current left 0 and next left
			// 100, the underline starts at 25.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		int height = getHeight();
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
	}

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Called repeatedly during a swipe. Only the underline and scroll follow it, while the
			// text colour waits for onPageSelected.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			scrollToChild(position, positionOffset);
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When the swipe settles, this resyncs from the pager so the underline rests exactly
			// on the current tab with no leftover fraction.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				currentPosition = pager.getCurrentItem();
				currentPositionOffset = 0f;
				scrollToChild(currentPosition, 0);
				invalidate();
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	};
}
