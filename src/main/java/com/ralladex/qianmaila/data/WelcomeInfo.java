/*
 * Holds one record with an id, a description, a time and up to three image names, read from a
 * fastjson object. recycle restores every field, isOk included, to its initial state. The
 * no-argument constructor simply calls recycle, so both paths share one set of defaults.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class WelcomeInfo implements Serializable
{
    public String  Id = "";
    public String  Descript = "";
    public String  RecTime = "";
    public String image1 = "";
    public String image2 = "";
    public String image3 = "";
    public boolean isOk = true;

    public WelcomeInfo()
    {
        recycle();
    }

    public WelcomeInfo(JSONObject jObj)
    {
        try
        {
            Id = jObj.getString("Id");
            Descript = jObj.getString("Descript");
            RecTime = jObj.getString("RecTime");
            image1 = jObj.getString("image1");
            image2 = jObj.getString("image2");
            image3 = jObj.getString("image3");
        }
        catch (Exception e)
        {
            isOk = false;
        }
    }

    public void recycle()
    {
        Id = "";
        Descript = "";
        RecTime = "";
        image1 = "";
        image2 = "";
        image3 = "";
        isOk = true;
    }
}
