/*
 * Shop detail screen with a tab pager, a search button and a favorite toggle. onCreate reads the
 * shop id and type, sets the tabs through initTabs and posts the detail request. HandlerCallBack,
 * keyed by request type, turns the response into suppInfo, sets the title, builds the pager and
 * tabs, and later applies favorite results. Subclasses change the screen by overriding initTabs
 * and newTab.
 */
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
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.SuppInfo;
import com.ralladex.qianmaila.fragment.B_C_Shop_CommentFragment;
import com.ralladex.qianmaila.fragment.B_C_Shop_SuppDetailFragment;
import com.ralladex.qianmaila.fragment.B_Shop_ProdFragment;
import com.ralladex.qianmaila.pager.PagerSlidingTabStrip;
import com.ralladex.qianmaila.product.SearchProdActivity;
import com.loopj.android.http.RequestParams;

// B店铺 (商品/评价/商家) 与 C店铺 (商家/评价) 的详情页; 碎片读取 suppId 与 suppInfo
public class B_C_ShopDetailActivity extends MyBaseFragmentActivity {
    /**
     * Values of the call_type extra; a missing extra gives the C layout.
     */
    public static final int TYPE_C_SHOP = 0;
    public static final int TYPE_B_SHOP = 1;

    public int call_type = TYPE_C_SHOP;
    public String suppId = "";
    public SuppInfo suppInfo = new SuppInfo();
    /**
     * Set by initTabs; it gives the page count, the tab titles and, in newTab, the fragment for
     * each page.
     */
    String[] tabTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        call_type = getIntent().getIntExtra("call_type", TYPE_C_SHOP);
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        suppId = getIntent().getStringExtra("suppId");
        findViewById(R.id.ivTopBack).setOnClickListener(this);
        findViewById(R.id.tvFavor).setOnClickListener(this);
        // Called before any response, so the search button can show at once; an override may
        // ignore call_type.
        initTabs();

        // 碎片在 onCreateView 里就读 suppInfo, 所以等店铺信息到了才建立页面
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("SuppId", suppId);
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("Longitude", Double.valueOf(UtilsMe.getUserLon(mContext)));
        params.put("Latitude", Double.valueOf(UtilsMe.getUserLat(mContext)));
        // The reply comes back through HandlerCallBack with type getABShopDetail.
        postMap(MyHttpConnection.getABShopDetail, "userAPI/getABShopDetail", params);
    }

    // B店铺 带搜索
    protected void initTabs() {
        if (call_type == TYPE_B_SHOP) {
            tabTitle = new String[] {"商品", "评价", "商家"};
            showSearch(SearchProdActivity.TYPE_B_SHOP);
        } else {
            tabTitle = new String[] {"商家", "评价"};
        }
    }

    /**
     * Set only by showSearch, and sent to the search screen when the search button is tapped.
     */
    int searchType;

    void showSearch(int type) {
        searchType = type;
        TextView tvSearch = (TextView) findViewById(R.id.tvTopRight);
        tvSearch.setText("搜索");
        tvSearch.setVisibility(View.VISIBLE);
        tvSearch.setOnClickListener(this);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        if (type == MyHttpConnection.getABShopDetail) {
            hideWaitingView();
            // Replaces the initial empty SuppInfo before the adapter exists, so the tab fragments
            // see the loaded shop.
            suppInfo = new SuppInfo(jsContentObj.getJSONObject("info"));
            ((TextView) findViewById(R.id.tvTopTitle)).setText(suppInfo.SuppName);

            ViewPager pager = (ViewPager) findViewById(R.id.pager);
            pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            ((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
            switchFavor();
        } else if (type == MyHttpConnection.setSupplierZan) {
            // The server's mark becomes the new state, so the label follows the reply rather than
            // the request.
            suppInfo.IsFavor = jsContentObj.getString("mark");
            switchFavor();
        }
    }

    // 收藏店铺 (我的收藏 - 店铺 列出)
    void switchFavor() {
        ((TextView) findViewById(R.id.tvFavor)).setText("1".equals(suppInfo.IsFavor) ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.tvTopRight:
                Intent it = new Intent(mContext, SearchProdActivity.class);
                it.putExtra("call_type", searchType);
                it.putExtra("suppId", suppId);
                it.putExtra("suppName", suppInfo.SuppName);
                startActivity(it);
                break;
            case R.id.tvFavor:
                // Sent only when checkLogin() passes.
                if (checkLogin()) {
                    RequestParams params = new RequestParams();
                    params.put("UserId", UtilsMe.getUid(mContext));
                    params.put("Token", UtilsMe.getAuth(mContext));
                    params.put("SuppId", suppId);
                    // Toggles: an IsFavor of "1" sends 0 to unfavorite; anything else, including
                    // null, sends 1.
                    params.put("Mark", "1".equals(suppInfo.IsFavor) ? 0 : 1);
                    postMap(MyHttpConnection.setSupplierZan, "userAPI/setSupplierZan", params);
                }
                break;
        }
    }

    /**
     * Pages are built lazily through getItem; as a state pager it may drop and rebuild page
     * fragments, each time through newTab.
     */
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
            return newTab(position);
        }
    }

    protected Fragment newTab(int position) {
        // Picks by title, so B's order of product, comment, merchant maps to positions 0, 1, 2,
        // and C's order of merchant, comment maps to 0, 1. Any title other than the first two
        // gives the merchant fragment.
        String title = tabTitle[position];
        if (title.equals("商品")) {
            return B_Shop_ProdFragment.newInstance(position);
        } else if (title.equals("评价")) {
            return B_C_Shop_CommentFragment.newInstance(position);
        }
        return B_C_Shop_SuppDetailFragment.newInstance(position);
    }
}
