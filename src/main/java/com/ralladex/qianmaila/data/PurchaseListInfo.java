/*
 * Holds one purchase record whose values, including counts and Jifen, are all strings read from
 * JSON fields of the same names. Field initializers give every string an empty default and set
 * isOk true, so the JSON constructor only has to clear isOk on failure. recycle restores those
 * same defaults.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PurchaseListInfo implements Serializable{
	public String Id = "";
	public String PurchaseId = "";
	public String PurchaseTitle = "";
	public String RecTime = "";	//时间
	public String TotalCount = "";	//库存总数量
	public String UsedCount = "";	//已使用库存数量
	public String UserId = "";
	public String UserName = "";
	public String Jifen = "";
	
	/**
	 * Boxed Boolean, assigned only true or false in this class.
	 */
	public Boolean isOk = true;
	
	public PurchaseListInfo(){
		recycle();
	}
	
	/**
	 * If a read throws, fields already read keep their values and the rest keep their empty
	 * initializers.
	 */
	public PurchaseListInfo(JSONObject jObj){
		try{
			Id = jObj.getString("Id");
			PurchaseId = jObj.getString("PurchaseId");
			PurchaseTitle = jObj.getString("PurchaseTitle");
			RecTime = jObj.getString("RecTime");
			TotalCount = jObj.getString("TotalCount");
			UsedCount = jObj.getString("UsedCount");
			UserId = jObj.getString("UserId");
			UserName = jObj.getString("UserName");
			Jifen = jObj.getString("Jifen");
		}catch (Exception e){
			isOk = false;
		}
	}
	
	public void recycle(){
		Id = "";
		PurchaseId = "";
		PurchaseTitle = "";
		RecTime = "";
		TotalCount = "";
		UsedCount = "";
		UserId = "";
		UserName = "";
		Jifen = "";
		
		isOk = true;
	}
	
}
