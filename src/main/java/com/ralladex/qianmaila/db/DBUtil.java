/*
 * Reads area rows from the tb_area table into lists of ChengshiInfo or into a single ChengshiInfo.
 * Each method opens its own DBAdapter, runs its queries, closes every cursor it got and then
 * closes the adapter, so no connection or cursor outlives the call. The list readers skip rows
 * whose ChengshiInfo reports isOk false.
 */
package com.ralladex.qianmaila.db;

import android.content.Context;
import android.database.Cursor;

import com.ralladex.qianmaila.data.ChengshiInfo;

import java.util.ArrayList;

public class DBUtil
{
    /**
     * Lists the children of strParentIdx. When strParentIdx is "0", the result mixes the named
     * top-level regions with the children of every other top-level row, which costs a second query
     * per such row. For example, if parentIdx "0" returns row A (named in the list) and then row B
     * (not named), the result holds A followed by B's children, and B itself is left out.
     */
    public static ArrayList<ChengshiInfo> readShiList(Context mContext, String strParentIdx)
    {
        ArrayList<ChengshiInfo> arrChengshi = new ArrayList<ChengshiInfo>();
        DBAdapter dbAdapter = new DBAdapter(mContext);

        dbAdapter.open();
        {
            String sqlstr = "SELECT * FROM tb_area where parentIdx=?";
            // The parent index is bound as a query argument. execQuery returns null on failure,
            // and the null checks below treat that as an empty result.
            Cursor cursor = dbAdapter.execQuery(sqlstr, new String[] { strParentIdx });

            if (cursor != null && cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    ChengshiInfo info = new ChengshiInfo(cursor);
                    if (info.isOk)
                    {
                        if (strParentIdx.equals("0"))
                        {
                            // At the top level these regions are listed themselves;
                            // every other province is replaced by its cities.
                            if (info.areaName.equals("北京") ||
                                    info.areaName.equals("上海") ||
                                    info.areaName.equals("天津") ||
                                    info.areaName.equals("重庆") ||
                                    info.areaName.equals("香港") ||
                                    info.areaName.equals("澳门") ||
                                    info.areaName.equals("西藏") ||
                                    info.areaName.equals("新疆"))
                            {
                                arrChengshi.add(info);
                            }
                            else
                            {
                                // areaIdx comes from the row just read. The inner cursor is closed
                                // on both branches before the outer loop moves on.
                                String sqlstr1 = "SELECT * FROM tb_area where parentIdx=" + info.areaIdx;
                                Cursor cursor1 = dbAdapter.execQuery(sqlstr1);
                                if (cursor1 != null && cursor1.getCount() > 0)
                                {
                                    while (cursor1.moveToNext())
                                    {
                                        ChengshiInfo info1 = new ChengshiInfo(cursor1);
                                        if (info1.isOk)
                                        {
                                            arrChengshi.add(info1);
                                        }
                                    }
                                    cursor1.close();
                                }
                                else
                                {
                                    if (cursor1 != null)
                                        cursor1.close();
                                }
                            }
                        }
                        else
                        {
                            arrChengshi.add(info);
                        }
                    }
                }

                cursor.close();
            }
            else
            {
                if (cursor != null)
                    cursor.close();

            }

        }
        dbAdapter.close();

        return arrChengshi;
    }

    /**
     * Runs the same query as readShiList but without the top-level expansion. It returns every
     * valid child of strParentIdx in cursor order, or an empty list when none match.
     */
    public static ArrayList<ChengshiInfo> readChengShiList(Context mContext, String strParentIdx)
    {
        ArrayList<ChengshiInfo> arrChengshi = new ArrayList<ChengshiInfo>();
        DBAdapter dbAdapter = new DBAdapter(mContext);

        dbAdapter.open();
        {
            String sqlstr = "SELECT * FROM tb_area where parentIdx=?";
            Cursor cursor = dbAdapter.execQuery(sqlstr, new String[] { strParentIdx });

            if (cursor != null && cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    ChengshiInfo info = new ChengshiInfo(cursor);
                    if (info.isOk)
                    {
                        arrChengshi.add(info);
                    }
                }

                cursor.close();
            }
            else
            {
                if (cursor != null)
                    cursor.close();
            }

        }
        dbAdapter.close();

        return arrChengshi;
    }

    /**
     * Looks up the row whose areaIdx equals strParentIdx, which is placed directly into the SQL
     * text. Returns null when no row matches; if several match, the loop keeps the last one.
     * Unlike the list readers, this method does not check info.isOk, so callers need to check it.
     */
    public static ChengshiInfo readParentAreaInfo(Context mContext, String strParentIdx)
    {
        ChengshiInfo info = null;
        DBAdapter dbAdapter = new DBAdapter(mContext);

        dbAdapter.open();
        {
            String sqlstr = "SELECT * FROM tb_area where areaIdx=" + strParentIdx;
            Cursor cursor = dbAdapter.execQuery(sqlstr);

            if (cursor != null && cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    info = new ChengshiInfo(cursor);
                }

                cursor.close();
            }
            else
            {
                if (cursor != null)
                    cursor.close();
            }

        }
        dbAdapter.close();

        return info;
    }
}
