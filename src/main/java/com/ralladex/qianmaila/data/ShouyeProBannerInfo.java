/*
 * Holds the ProdId and AdvertImg strings of one banner, read from JSON with empty defaults; isOk
 * turns false if reading throws, for example on a null object.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class ShouyeProBannerInfo {
	public String ProdId;
	public String AdvertImg;
	
	public boolean isOk;
	
	public ShouyeProBannerInfo(){
		ProdId = "";
		AdvertImg = "";
		
		isOk = true;
	}
	
	public ShouyeProBannerInfo(JSONObject jObj){
		ProdId = "";
		AdvertImg = "";
		
		isOk = true;
		try{
			ProdId = jObj.getString("ProdId");
			AdvertImg = jObj.getString("AdvertImg");
		}catch (Exception e){
			isOk = false;
		}
	}
}
