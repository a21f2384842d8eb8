/*
 * Holds one product entry with its price, images, name and supplier keys, read by string key from
 * a fastjson object. The JSON constructor fills all eight string fields and reports a failure
 * through isOk. The no-argument constructor resets only four of them, leaving the rest at their ""
 * initializers.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class TjProdInfo
{
    public String  Id = "";
    public String  ProdId = "";
    public String  Price = "";
    public String  ProductImage = "";
    public String  AdvertImage = "";
    public String  ProductName = "";
    public String  SuppKind = "";
    public String  SuppId = "";
    public boolean isOk = true;

    public TjProdInfo()
    {
        Price = "";
        ProductName = "";
        SuppKind = "";
        SuppId = "";
    }

    public TjProdInfo(JSONObject jObj)
    {
        try
        {
            Id = jObj.getString("Id");
            Price = jObj.getString("Price");
            ProductImage = jObj.getString("ProductImage");
            ProductName = jObj.getString("ProductName");
            ProdId = jObj.getString("ProdId");
            AdvertImage = jObj.getString("AdvertImage");
            SuppKind = jObj.getString("SuppKind");
            SuppId = jObj.getString("SuppId");
        }
        catch (Exception e)
        {
            isOk = false;
        }
    }
}
