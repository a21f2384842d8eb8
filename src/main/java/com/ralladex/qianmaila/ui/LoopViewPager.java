package com.ralladex.qianmaila.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A ViewPager whose pages loop: after the last page comes the first again, and before the first
 * the last. With n > 1 pages the adapter is wrapped in n + 2 inner pages, a copy of the last page
 * first and of the first page last; on settling on a copy the pager jumps to the real page. Seen
 * from outside (getAdapter, getCurrentItem, setCurrentItem, page change listeners) positions are
 * the real ones, 0 to n - 1, so setCurrentItem(getCurrentItem() + 1, true) on the last page
 * slides on to the first.
 */
public class LoopViewPager extends ViewPager {

    private PagerAdapter mRealAdapter;
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<OnPageChangeListener>();
    private OnPageChangeListener mSetListener;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                int real = toReal(position);
                // From the last page on, the indicator stays on the last dot until the pager lands.
                if (real == realCount() - 1) {
                    offset = 0;
                    offsetPixels = 0;
                }
                for (OnPageChangeListener l : listeners()) {
                    l.onPageScrolled(real, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : listeners()) {
                    l.onPageSelected(toReal(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int n = realCount();
                int inner = LoopViewPager.super.getCurrentItem();
                if (state == SCROLL_STATE_IDLE && n > 1 && (inner == 0 || inner == n + 1)) {
                    LoopViewPager.super.setCurrentItem(toReal(inner) + 1, false);
                }
                for (OnPageChangeListener l : listeners()) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private ArrayList<OnPageChangeListener> listeners() {
        ArrayList<OnPageChangeListener> all = new ArrayList<OnPageChangeListener>(mListeners);
        if (mSetListener != null) {
            all.add(mSetListener);
        }
        return all;
    }

    private int realCount() {
        return mRealAdapter == null ? 0 : mRealAdapter.getCount();
    }

    private int toReal(int inner) {
        return toReal(inner, realCount());
    }

    private static int toReal(int inner, int n) {
        return n <= 1 ? inner : ((inner - 1) % n + n) % n;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mRealAdapter = adapter;
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        if (realCount() > 1) {
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return mRealAdapter;
    }

    @Override
    public int getCurrentItem() {
        return toReal(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(realCount() > 1 ? item + 1 : item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(realCount() > 1 ? item + 1 : item, smoothScroll);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mSetListener = listener;
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    /** Shows the real adapter's pages at inner positions, with the two copies at the ends. */
    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter mReal;

        LoopAdapter(PagerAdapter real) {
            mReal = real;
            // A caller that changes the real adapter's pages tells only it, since getAdapter returns it.
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            int n = mReal.getCount();
            return n > 1 ? n + 2 : n;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mReal.instantiateItem(container, toReal(position, mReal.getCount()));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mReal.destroyItem(container, toReal(position, mReal.getCount()), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mReal.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mReal.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mReal.finishUpdate(container);
        }
    }
}
