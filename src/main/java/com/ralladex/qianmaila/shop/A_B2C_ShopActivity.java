/*
 * Hosts a shop screen with two swipeable tabs, a home page and an all-products page. The title
 * depends on call_type from the launching intent. MyPagerAdapter builds each tab's fragment by
 * position, and the tab strip is bound to the ViewPager. The intent's "tab" extra picks the
 * starting tab. The two top-right buttons open the category picker or product search, each
 * forwarding call_type.
 */
package com.ralladex.qianmaila.shop;

import android.content.Intent;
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
import com.ralladex.qianmaila.fragment.A_B2C_Shop_AllProdFragment;
import com.ralladex.qianmaila.fragment.A_B2C_Shop_FirstPageFragment;
import com.ralladex.qianmaila.pager.PagerSlidingTabStrip;
import com.ralladex.qianmaila.product.SearchProdActivity;

public class A_B2C_ShopActivity extends MyBaseFragmentActivity{
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private MyPagerAdapter adapter;
    /**
     * Values for call_type. Only TYPE_B2C is compared here, and any other value gets the
     * online-shop title.
     */
    public static int TYPE_B2C=0;
    public static int TYPE_ONLINE=1;
    public int call_type = -1;
    public String CtgrSrl = "0", searchKey ="";

    int current_page=0;
    /**
     * This array sets both the tab count and the titles. Each index needs a matching branch in
     * getItem, otherwise getItem returns null for it.
     */
    String[] tabTitle = {"商城首页", "全部商品"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_b2c_shop);

        // Defaults to TYPE_B2C when the launcher passes no call_type.
        call_type = getIntent().getIntExtra("call_type",TYPE_B2C);

        initView();
    }

    private void initView() {
        findViewById(R.id.ivTopBack).setOnClickListener(this);

        String title="线上商城";
        if(call_type == TYPE_B2C) title="B2C商城";
        ((TextView)findViewById(R.id.tvTopTitle)).setText(title);

        ImageView iv = (ImageView) findViewById(R.id.ivTopRight1);
        iv.setVisibility(View.VISIBLE);
        iv.setImageDrawable(getResources().getDrawable(R.drawable.my_icon_fenlei));
        iv.setOnClickListener(this);

        iv = (ImageView) findViewById(R.id.ivTopRight2);
        iv.setVisibility(View.VISIBLE);
        iv.setImageDrawable(getResources().getDrawable(R.drawable.my_icon_search));
        iv.setOnClickListener(this);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Converts 4dp into pixels for the current screen density.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
        tabs.setSelectTextColor(0);

        int sel_tab=getIntent().getIntExtra("tab",0);
        // Jumps to the "tab" extra without animation. It defaults to the first tab.
        pager.setCurrentItem(sel_tab,false);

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

    @Override
    public void onClick(View view) {
        Intent it;
        switch (view.getId()){
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.ivTopRight1:
                // Only call_type is passed, so the picker's suppId and suppName extras read as
                // null.
                it = new Intent(mContext, A_B2C_ProdCtgrActivity.class);
                it.putExtra("call_type",call_type);
                startActivity(it);
                break;
            case R.id.ivTopRight2:
                it = new Intent(mContext, SearchProdActivity.class);
                it.putExtra("call_type", call_type);
                startActivity(it);
                break;
        }
    }

    /**
     * As a FragmentStatePagerAdapter, it may drop off-screen fragments and call getItem again to
     * create new instances.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter{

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
            Fragment frag=null;
            if(position==0){
                // The fragment receives its tab position through newInstance.
                frag = A_B2C_Shop_FirstPageFragment.newInstance(position);
            }else if(position==1){
                frag = A_B2C_Shop_AllProdFragment.newInstance(position);
            }
            return frag;
		}

    }

}
