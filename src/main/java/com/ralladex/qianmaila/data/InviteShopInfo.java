/*
 * Holds one invited store parsed from fastjson. recycle resets every field to empty so an instance
 * can be reused, and the no-argument constructor starts from that state.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class InviteShopInfo {
	public String Mobile = "";
	public String RecTime = "";
	public String ShopImage = "";
	public String SuppId = "";
	public String SuppName = "";
	public String merNo = "";
	public boolean isOk = true;

	public InviteShopInfo() {
		recycle();
	}

	@SuppressWarnings("static-access")
	public InviteShopInfo(JSONObject jObj)
	{
		// isOk is set true only after all six reads succeed. Any exception leaves the fields read
		// so far in place and sets isOk false.
		try {
			Mobile = jObj.getString("Mobile");
			RecTime = jObj.getString("RecTime");
			ShopImage = jObj.getString("ShopImage");
			SuppId = jObj.getString("SuppId");
			SuppName = jObj.getString("SuppName");
			merNo = jObj.getString("merNo");
			isOk = true;
		} catch(Exception e){
			isOk = false;
		}
	}
	
	public void recycle(){
		Mobile = "";
		RecTime = "";
		ShopImage = "";
		SuppId = "";
		SuppName = "";
		merNo = "";
		isOk = true;
	}
}
