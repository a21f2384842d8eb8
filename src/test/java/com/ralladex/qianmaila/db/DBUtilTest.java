/*
 * Reads regions from the shipped database through DBUtil. It covers the children of a parent code,
 * a city list in which provinces are replaced by their cities, and one area looked up by its own
 * code.
 */
package com.ralladex.qianmaila.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ralladex.qianmaila.data.ChengshiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Region reads on the shipped assets/maila.db, put in place by GlobalStat at start. */
@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Joins the area names with commas, with none after the last; an empty list gives "".
     */
    private static String names(ArrayList<ChengshiInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (ChengshiInfo info : list) {
            sb.append(info.areaName).append(info == list.get(list.size() - 1) ? "" : ",");
        }
        return sb.toString();
    }

    @Test
    public void childrenOfAParentInTableOrder() {
        assertEquals("北京,上海,浙江,广东,新疆", names(DBUtil.readChengShiList(ctx, "0")));
        ArrayList<ChengshiInfo> cities = DBUtil.readChengShiList(ctx, "440000");
        assertEquals("广州市,深圳市", names(cities));
        assertEquals("440100", cities.get(0).areaIdx);
        // This district code has no children, so the list is empty.
        assertEquals("", names(DBUtil.readChengShiList(ctx, "440305")));
    }

    @Test
    public void topLevelCityListKeepsMunicipalitiesAndExpandsProvinces() {
        // 浙江 and 广东 are replaced by their cities in table order, while 北京, 上海 and 新疆 appear as
        // themselves.
        assertEquals("北京,上海,杭州市,宁波市,广州市,深圳市,新疆", names(DBUtil.readShiList(ctx, "0")));
        assertEquals("杭州市,宁波市", names(DBUtil.readShiList(ctx, "330000")));
    }

    @Test
    public void areaByItsOwnCode() {
        assertEquals("西湖区", DBUtil.readParentAreaInfo(ctx, "330106").areaName);
        // An unknown code gives null, not an empty area.
        assertNull(DBUtil.readParentAreaInfo(ctx, "999999"));
    }
}
