/*
 * Shows the user's orders as five swipeable tabs, each backed by an orderFragment built for its
 * page index. onCreate sets the layout, then initHeader configures the top bar and insertTab
 * connects a ViewPager, a FragmentStatePagerAdapter and a PagerSlidingTabStrip that shows the
 * tabTitle labels. The first tab shown comes from the "TabId" intent extra, and setPage lets
 * callers switch tabs later with a scroll animation. The frag0–frag4 fields hold the fragment most
 * recently created for each position.
 */
package com.ralladex.qianmaila.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseFragmentActivity;
import com.ralladex.qianmaila.fragment.orderFragment;
import com.ralladex.qianmaila.pager.PagerSlidingTabStrip;

public class MyOrderActivity extends MyBaseFragmentActivity {

    private ImageView ivTopBack;
    private TextView titleView;
    private ImageView searchIcon;
    /**
     * Each field is overwritten whenever the adapter builds the fragment for its position again,
     * so it holds the latest instance and may be null before that page has been created.
     */
    Fragment frag0 = null;
    Fragment frag1 = null;
    Fragment frag2 = null;
    Fragment frag3 = null;
    Fragment frag4 = null;
    /**
     * Tab labels indexed by pager position; getCount returns 5, so this array needs at least five
     * entries or getPageTitle throws.
     */
    String[] tabTitle = {"全部", "待付款", "待发货", "待收货", "待评价"};
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            // Fixed at five pages to match tabTitle and the five branches in getItem.
            return 5;
        }

        @Override
        public Fragment getItem(int position) {
            // Each branch creates a new fragment, passes the index both to newInstance and to
            // SetPage, and stores it in the matching field. Positions outside 0–4 cannot arrive
            // while getCount is 5; the final return hands back whatever frag0 holds, which may be
            // null.
            if (position == 0) {
                frag0 = orderFragment.newInstance(0);
                ((orderFragment) frag0).SetPage(0);
                return frag0;
            } else if (position == 1) {
                frag1 = orderFragment.newInstance(position);
                ((orderFragment) frag1).SetPage(1);

                return frag1;
            } else if (position == 2) {
                frag2 = orderFragment.newInstance(position);
                ((orderFragment) frag2).SetPage(2);

                return frag2;
            } else if (position == 3) {
                frag3 = orderFragment.newInstance(position);
                ((orderFragment) frag3).SetPage(3);

                return frag3;
            } else if (position == 4) {
                frag4 = orderFragment.newInstance(position);
                ((orderFragment) frag4).SetPage(4);
                return frag4;
            }
            return frag0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initView();
    }

    private void initView() {
        initHeader();
        insertTab();
    }

    private void initHeader() {
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        titleView.setText("我的订单");

        searchIcon = (ImageView) findViewById(R.id.ivTopSearch);
        searchIcon.setVisibility(View.GONE);

        findViewById(R.id.ivTopBack).setVisibility(View.VISIBLE);
        // The back arrow closes only this activity and returns to whatever screen launched it.
        findViewById(R.id.ivTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyOrderActivity.this.finish();
            }
        });

    }

    private void insertTab() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // Uses the support fragment manager to match the support-library adapter and fragments.
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for this screen; at a density of 2.0 this gives 8 px of gap
        // between pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());


        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);
        tabs.setSelectTextColor(0);
// Reads the starting tab from the "TabId" extra, defaulting to 0. Values outside 0–4 match no
// branch, so the pager stays on page 0, where setAdapter left it. Passing false jumps straight to
// the page with no scroll animation.
int sel_tab=getIntent().getIntExtra("TabId",0);
        if(sel_tab==0){
            pager.setCurrentItem(0,false);
        }else  if(sel_tab==1){
            pager.setCurrentItem(1,false);
        }else  if(sel_tab==2){
            pager.setCurrentItem(2,false);
        }
        else  if(sel_tab==3){
            pager.setCurrentItem(3,false);
        }else  if(sel_tab==4){
            pager.setCurrentItem(4,false);
        }

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Scrolls to the given tab; pager is only set once insertTab has run from onCreate, so calling
     * this earlier throws.
     */
    public void setPage(int page) {
        pager.setCurrentItem(page, true);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
