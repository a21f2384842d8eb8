package com.ralladex.qianmaila.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseFragmentActivity;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.SuppInfo;
import com.ralladex.qianmaila.fragment.A_B2C_Shop_FirstPageFragment;
import com.ralladex.qianmaila.fragment.A_Shop_SuppDetailFragment;
import com.ralladex.qianmaila.pager.PagerSlidingTabStrip;
import com.ralladex.qianmaila.product.SearchProdActivity;
import com.loopj.android.http.RequestParams;

// A店铺 (线上供应商) 详情页: 店铺首页 + 商家信息; 碎片读取 suppId 与 suppInfo
public class A_ShopDetailActivity extends MyBaseFragmentActivity {
    public String suppId = "";
    public SuppInfo suppInfo = new SuppInfo();
    String[] tabTitle = {"店铺首页", "商家"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        suppId = getIntent().getStringExtra("suppId");
        findViewById(R.id.ivTopBack).setOnClickListener(this);
        TextView tvSearch = (TextView) findViewById(R.id.tvTopRight);
        tvSearch.setText("搜索");
        tvSearch.setVisibility(View.VISIBLE);
        tvSearch.setOnClickListener(this);

        // A_Shop_SuppDetailFragment 在 onCreateView 里就读 suppInfo, 所以等店铺信息到了才建立页面
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("SuppId", suppId);
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("Longitude", Double.valueOf(UtilsMe.getUserLon(mContext)));
        params.put("Latitude", Double.valueOf(UtilsMe.getUserLat(mContext)));
        postMap(106, "userAPI/getABShopDetail", params);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        if (type == 106) {
            hideWaitingView();
            suppInfo = new SuppInfo(jsContentObj.getJSONObject("info"));
            ((TextView) findViewById(R.id.tvTopTitle)).setText(suppInfo.SuppName);

            ViewPager pager = (ViewPager) findViewById(R.id.pager);
            pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            ((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.tvTopRight:
                Intent it = new Intent(mContext, SearchProdActivity.class);
                it.putExtra("call_type", SearchProdActivity.TYPE_A_SHOP);
                it.putExtra("suppId", suppId);
                it.putExtra("suppName", suppInfo.SuppName);
                startActivity(it);
                break;
        }
    }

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
            return tabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return A_B2C_Shop_FirstPageFragment.newInstance(position);
            }
            return A_Shop_SuppDetailFragment.newInstance(position);
        }
    }
}
