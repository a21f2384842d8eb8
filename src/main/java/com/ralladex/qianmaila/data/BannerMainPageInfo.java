/*
 * Holds one home-page banner parsed from a fastjson object. It mixes string ids with int fields
 * read through getIntValue, and isOk becomes false if any read throws.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BannerMainPageInfo implements Serializable {	
	
	public String AdvertId = "";
	public String AdvertImage = "";
	public String AdvertTitle = "";
	public String AdvertURL = "";
	public String ShopId = "";
	public String ProductId = "";
	public int IsWhere = 0;
	public int ShopKindId;
	public int ProductType;
	
	 public boolean isOk = true;
	
	/**
	 * This is the only constructor, so an instance always comes from JSON. Reads run in sequence,
	 * so if one fails, later fields such as ShopId and ProductId keep their defaults.
	 */
	public BannerMainPageInfo(JSONObject jObj){
		try {
			AdvertId = jObj.getString("AdvertId");
			AdvertImage = jObj.getString("AdvertImage");
			AdvertTitle=jObj.getString("AdvertTitle");
			AdvertURL=jObj.getString("AdvertURL");
			IsWhere=jObj.getIntValue("IsWhere");
			ShopKindId=jObj.getIntValue("ShopKindId");
			ProductType=jObj.getIntValue("ProductType");
			ShopId=jObj.getString("ShopId");
			ProductId=jObj.getString("ProductId");
		} catch (Exception e) {
			isOk = false;
		}
		
	}
	
	
	
	
}
