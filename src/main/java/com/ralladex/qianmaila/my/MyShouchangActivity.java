/*
 * Shows the user's favourites in two swipeable pages, products first and shops second. ButterKnife
 * binds the back arrow and title, and the back arrow closes the screen. The ViewPager gets its
 * adapter before the PagerSlidingTabStrip is attached, because the strip reads the page count and
 * titles from that adapter.
 */
package com.ralladex.qianmaila.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseFragmentActivity;
import com.ralladex.qianmaila.fragment.MyShouchangDianpuFragment;
import com.ralladex.qianmaila.fragment.MyShouchangShangpinFragment;
import com.ralladex.qianmaila.pager.PagerSlidingTabStrip;

/**
 * 我的收藏: favourite products and favourite shops in two tabs. The two lists are support
 * Fragments, so this is a FragmentActivity (MyBaseFragmentActivity), like MyOrderActivity.
 */
public class MyShouchangActivity extends MyBaseFragmentActivity {
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;

    /**
     * Tab labels, products then shops. The array length sets the page count, and its order has to
     * match the position test in getItem.
     */
    String[] tabTitle = {"商品", "店铺"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshouchangactivity);
        // Binding needs the views of the layout inflated just above, and the title can only be set
        // after this line.
        ButterKnife.bind(this);
        tvTopTitle.setText("我的收藏");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The adapter must be set before setViewPager runs, because setViewPager throws when the
        // pager has no adapter.
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        ((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
    }

    @OnClick(R.id.ivTopBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Inner, non-static class so it can read tabTitle from the activity. getItem is asked for a
     * page's fragment when the fragment manager needs a new one.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the product list. Any other position, which with two titles can only
            // be 1, gives the shop list. Each factory receives the position it serves.
            if (position == 0) {
                return MyShouchangShangpinFragment.newInstance(position);
            }
            return MyShouchangDianpuFragment.newInstance(position);
        }
    }
}
