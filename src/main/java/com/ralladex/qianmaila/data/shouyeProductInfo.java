/*
 * Holds one product category entry with a name, image, time and id, read from a fastjson object,
 * with failures reported through isOk.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class shouyeProductInfo
{
    public String  ProadKindName = "";
    public String  ProadKindImage = "";
    public String  RecTime = "";
    public String  Id = "";
    public boolean isOk = true;

    /**
     * Sets the name, image and id to "0" rather than "", while RecTime stays blank.
     */
    public shouyeProductInfo()
    {
        ProadKindName = "0";
        ProadKindImage = "0";
        RecTime = "";
        Id = "0";
    }

    public shouyeProductInfo(JSONObject jObj)
    {
        try
        {
            ProadKindName = jObj.getString("ProadKindName");
            ProadKindImage = jObj.getString("ProadKindImage");
            RecTime = jObj.getString("RecTime");
            Id = jObj.getString("Id");
        }
        catch (Exception e)
        {
            isOk = false;
        }
    }
}
