/*
 * Holds three int ids plus a ShopKindImage and a ShopKindName read from JSON; the no-arg
 * constructor sets ShopKindName to a fixed label instead.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SouyeShangChengInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public int TradeId;
	public int BusinessId;
	public int Id;	//ID
	public String ShopKindImage;
	public String ShopKindName;
	
	public boolean isOk;
	
	public SouyeShangChengInfo(){
		TradeId = 0;
		BusinessId = 0;
		Id = 0;
		ShopKindImage = "";
		ShopKindName = "美食";
		isOk = true;
	}
	
	public SouyeShangChengInfo(JSONObject jObj){
		TradeId = 0;
		BusinessId = 0;
		Id = 0;
		ShopKindImage = "";
		ShopKindName = "";
		isOk = true;
		
		try{
			// getIntValue gives 0 for a missing key, while a value that cannot be read as an int
			// throws and sets isOk false.
			TradeId = jObj.getIntValue("TradeId");
			BusinessId = jObj.getIntValue("BusinessId");
			Id = jObj.getIntValue("Id");
			ShopKindImage = jObj.getString("ShopKindImage");
			ShopKindName = jObj.getString("ShopKindName");
		}catch (Exception e){
			isOk = false;
		}
	}
	
}
