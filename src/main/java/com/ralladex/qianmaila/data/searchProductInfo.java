/*
 * Holds one search-result product with its price, image, name and supplier keys, read by string
 * key from a fastjson object. The no-argument constructor resets every field and starts Price at
 * "0". The JSON constructor overwrites all seven strings and sets isOk false if any read throws.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class searchProductInfo
{
    public String  Id = "";
    public String  ProdId = "";
    public String  Price = "";
    public String  ProductImage = "";
    public String  ProductName = "";
    public String  SuppKind = "";
    public String  SuppId = "";
    public boolean isOk = true;

    public searchProductInfo()
    {
        Id = "";
        ProdId = "";
        Price = "0";
        ProductImage = "";
        ProductName = "";
        SuppKind = "";
        SuppId = "";
    }

    public searchProductInfo(JSONObject jObj)
    {
        try
        {
            Id = jObj.getString("Id");
            ProdId = jObj.getString("ProdId");
            Price = jObj.getString("Price");
            ProductImage = jObj.getString("ProductImage");
            ProductName = jObj.getString("ProductName");
            SuppKind = jObj.getString("SuppKind");
            SuppId = jObj.getString("SuppId");
        }
        catch (Exception e)
        {
            isOk = false;
        }
    }
}
