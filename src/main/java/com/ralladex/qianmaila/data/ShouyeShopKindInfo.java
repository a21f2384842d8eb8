/*
 * Holds four strings, ShopKind, ShopKindImage, ShopKindName and OrderNum, read from JSON fields of
 * the same names, with empty defaults. OrderNum stays text, so a string comparison puts "10"
 * before "9".
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class ShouyeShopKindInfo {
	public String ShopKind;
	public String ShopKindImage;
	public String ShopKindName;
	public String OrderNum;
	
	public boolean isOk;
	
	public ShouyeShopKindInfo(){
		ShopKind = "";
		ShopKindImage = "";
		ShopKindName = "";
		OrderNum = "";
		
		isOk = true;
	}
	
	/**
	 * A null jObj throws on the first read, which sets isOk false and leaves all four fields
	 * empty.
	 */
	public ShouyeShopKindInfo(JSONObject jObj){
		ShopKind = "";
		ShopKindImage = "";
		ShopKindName = "";
		OrderNum = "";
		
		isOk = true;
		try{
			ShopKind = jObj.getString("ShopKind");
			ShopKindImage = jObj.getString("ShopKindImage");
			ShopKindName = jObj.getString("ShopKindName");
			OrderNum = jObj.getString("OrderNum");
		}catch (Exception e){
			isOk = false;
		}
	}
}
