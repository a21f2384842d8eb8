/*
 * Holds a merchant's detail strings read from JSON, with SuppId and AutoCompDate defaulting to "0"
 * both in the field initializers and in recycle.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SuppDetailInfo implements Serializable{
	public String SuppId = "0";	//商户ID
	public String SuppKind = "";	//商家类
	public String SuppName = "";	//商家名称
	public String TransMoney = "";	//积分价格
	public String TransMethod = "";	//积分用途描述
	public String AutoCompDate = "0";	//维权日期
	public String Mobile = "";	//推广专员联系电话
	
	public boolean isOk = true;
	
	public SuppDetailInfo(){
		recycle();
	}
	
	/**
	 * Reads in a fixed order, so a failure keeps the fields already read and the initializer
	 * values for the rest.
	 */
	public SuppDetailInfo(JSONObject jObj){
		try{
			SuppId = jObj.getString("SuppId");
			AutoCompDate = jObj.getString("AutoCompDate");
			SuppKind = jObj.getString("SuppKind");
			SuppName = jObj.getString("SuppName");
			TransMoney = jObj.getString("TransMoney");
			TransMethod = jObj.getString("TransMethod");
			Mobile = jObj.getString("Mobile");
		}catch (Exception e){
			isOk = false;
		}
	}

	/**
	 * Also sets TransMoney to "0" while its initializer is empty, so a no-arg object and a JSON
	 * object that failed before TransMoney differ in that field.
	 */
	public void recycle(){
		SuppId = "0";
		SuppKind = "";
		SuppName = "";
		AutoCompDate = "0";
		TransMoney = "0";
		TransMethod = "";
		Mobile = "";
		
		isOk = true;
	}
}
