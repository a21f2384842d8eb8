/*
 * Holds one shop advertisement entry that links a supplier id and kind to an image and a position,
 * read from a fastjson object. The no-argument constructor seeds SuppId, SuppKind, ProadPos and Id
 * with "0". The JSON constructor replaces every field and sets isOk false if a read throws.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class shouyeShopInfo
{
    public String  SuppId = "";
    public String  SuppKind = "";
    public String  ShopKind = "";
    public String  ProadPos = "";
    public String  Id = "";
    public String  AdvertImage = "";
    public boolean isOk = true;

    public shouyeShopInfo()
    {
        SuppId = "0";
        SuppKind = "0";
        ShopKind = "";
        ProadPos = "0";
        Id = "0";
        AdvertImage = "";
    }

    public shouyeShopInfo(JSONObject jObj)
    {
        try
        {
            SuppId = jObj.getString("SuppId");
            SuppKind = jObj.getString("SuppKind");
            ShopKind = jObj.getString("ShopKind");
            ProadPos = jObj.getString("ProadPos");
            Id = jObj.getString("Id");
            AdvertImage = jObj.getString("AdvertImage");
        }
        catch (Exception e)
        {
            isOk = false;
        }
    }
}
