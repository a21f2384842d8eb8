/*
 * Parses a response with status, state and a data array into a list of KuaidiDataInfo entries.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class KuaidiInfo implements Serializable {
    public String status = "0";
    public String state = "";
    /**
     * Null after recycle or the no-argument constructor, but a list once the JSON constructor
     * runs, so readers must check for null.
     */
    public ArrayList<KuaidiDataInfo> dataList = null;
    public Boolean isOk = true;

    public KuaidiInfo() {
        recycle();
    }

    @SuppressWarnings("static-access")
    public KuaidiInfo(JSONObject jObj)
    {
        try {
            status = jObj.getString("status");
            state = jObj.getString("state");
            dataList = new ArrayList<KuaidiDataInfo>();
            JSONArray jsonDataList = jObj.getJSONArray("data");
            // Each KuaidiDataInfo catches its own errors, so a malformed entry is still added,
            // with its own isOk false, while this object's isOk stays true. Only a failure reading
            // the array or fetching an element ends the loop.
            for (int i = 0; i < jsonDataList.size(); i++) {
                KuaidiDataInfo info = new KuaidiDataInfo(jsonDataList.getJSONObject(i));
                dataList.add(info);
            }
        } catch (Exception e) {
            isOk = false;
        }
    }

    public void recycle() {
        status = "0";
        state = "";
        dataList = null;
        isOk = true;
    }
}
