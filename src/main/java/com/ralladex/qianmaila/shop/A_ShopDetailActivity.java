/*
 * Two-tab variant of the shop detail screen, storefront then merchant info, with A-shop search;
 * loading, favoriting and paging are inherited from B_C_ShopDetailActivity.
 */
package com.ralladex.qianmaila.shop;

import android.support.v4.app.Fragment;

import com.ralladex.qianmaila.fragment.A_B2C_Shop_FirstPageFragment;
import com.ralladex.qianmaila.fragment.A_Shop_SuppDetailFragment;
import com.ralladex.qianmaila.product.SearchProdActivity;

// A店铺 (线上供应商) 详情页: 店铺首页 + 商家信息; 搜索与收藏同 B店铺; 碎片读取 suppId 与 suppInfo
public class A_ShopDetailActivity extends B_C_ShopDetailActivity {

    @Override
    protected void initTabs() {
        tabTitle = new String[] {"店铺首页", "商家"};
        showSearch(SearchProdActivity.TYPE_A_SHOP);
    }

    @Override
    protected Fragment newTab(int position) {
        // Tabs are chosen by position here, not by title as in the parent.
        if (position == 0) {
            return A_B2C_Shop_FirstPageFragment.newInstance(position);
        }
        return A_Shop_SuppDetailFragment.newInstance(position);
    }
}
