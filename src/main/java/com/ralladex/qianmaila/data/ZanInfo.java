/*
 * Pairs a user index and name read from JSON with two Android view references that neither
 * constructor sets.
 */
package com.ralladex.qianmaila.data;

import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ZanInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public long       userIdx = 0;
    public String     userName = "";
    public int        width = 0;
    public boolean    isOk = true;

    public LinearLayout liFrame;
    public View         v;

    public ZanInfo()
    {
        userName = "dkd";
    }

    public ZanInfo(JSONObject jObj)
    {
        try
        {
            // A failure reading either key sets isOk false; if the first read fails, userIdx stays
            // 0.
            userIdx = jObj.getLongValue("userIdx");
            userName = jObj.getString("userName");
        }
        catch (Exception e)
        {
            isOk = false;
        }
    }
}
