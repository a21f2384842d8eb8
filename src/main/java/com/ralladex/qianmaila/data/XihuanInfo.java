/*
 * Holds one product listing with a numeric distance and its supplier keys, read from a fastjson
 * object. Strings come from getString and distance from getDouble. Any exception during these
 * reads sets isOk false: fields read before it stay filled, and later ones keep their
 * initializers.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class XihuanInfo
{
    public String  Id = "";
    public String  ProductImage = "";
    public String  ProductName = "";
    public String  Price = "";
    public double  distance = 0;
    public String  SuppId = "";
    public String  SuppKind = "";
    public boolean isOk = true;

    public XihuanInfo()
    {
        ProductName = "";
        Price = "";
        distance = 0;
        SuppId = "";
        SuppKind = "";
    }

    public XihuanInfo(JSONObject jObj)
    {
        try
        {
            Id = jObj.getString("Id");
            ProductImage = jObj.getString("ProductImage");
            ProductName = jObj.getString("ProductName");
            Price = jObj.getString("Price");
            distance = jObj.getDouble("distance");
            SuppId = jObj.getString("SuppId");
            SuppKind = jObj.getString("SuppKind");
        }
        catch (Exception e)
        {
            isOk = false;
        }
    }
}
