package com.ralladex.qianmaila.data;

import android.database.Cursor;

/**
 * One row of the region table tb_area (areaIdx, parentIdx, areaName). isOk is false when the row
 * can't be read.
 */
public class ChengshiInfo {
    public String areaIdx = "";
    public String areaName = "";

    public boolean isOk = true;

    public ChengshiInfo(Cursor c) {
        try {
            areaIdx = c.getString(c.getColumnIndexOrThrow("areaIdx"));
            areaName = c.getString(c.getColumnIndexOrThrow("areaName"));
        } catch (Exception e) {
            isOk = false;
        }
    }
}
