package com.ralladex.qianmaila.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.main.FromLauncher;
import com.ralladex.qianmaila.product.A_B2C_ProductDetailActivity;

import org.junit.Test;

/** Malls, categories, product lists, the nearby tab and the shops' pages, each from the launcher. */
public class ShopJobsTest extends FromLauncher {

    /** Rows of the shown list whose rows hold view id (null while none). */
    static ListView listWith(Activity a, int id) {
        return listIn(a.getWindow().getDecorView(), id);
    }

    static ListView listIn(View v, int id) {
        if (v instanceof ListView && v.isShown() && rows((ListView) v) > 0
                && ((ListView) v).getAdapter().getView(((ListView) v).getHeaderViewsCount(), null, (ListView) v).findViewById(id) != null) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView hit = listIn(((ViewGroup) v).getChildAt(i), id);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Clicks view id in row n of the list. */
    static void clickRow(ListView list, int n, int id) {
        list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list).findViewById(id).performClick();
    }

    @Test
    public void j22_b2cAndOnlineMallsWithFrontPageAndAllProducts() throws Exception {
        openHome();
        click(home, "品牌商城");
        Activity mall = open("B2C商城", "商城首页", "全部商品");
        assertTrue(StartApp.until(() -> listWith(mall, R.id.ivProdBannerImage) != null, 8000));
        ListView front = listWith(mall, R.id.ivProdBannerImage);
        assertEquals(2, rows(front));
        clickRow(front, 0, R.id.ivProdBannerImage);
        Intent it = started();
        assertEquals(A_B2C_ProductDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("1", it.getStringExtra("prodId"));

        click(mall, "全部商品");
        assertTrue(StartApp.until(() -> shows(mall, "纯棉短袖T恤") && shows(mall, "无线蓝牙耳机"), 8000));
        click(mall, "无线蓝牙耳机");
        assertEquals("2", started().getStringExtra("prodId"));

        click(home, "网上商城");
        Activity online = open("线上商城");
        ((ViewPager) online.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(StartApp.until(() -> shows(online, "全棉四件套") && shows(online, "智能手机") && !shows(online, "纯棉短袖T恤"), 8000));
    }
}
