/*
 * Holds a saved shipping address with contact details and an IsDefault flag string, read from JSON
 * fields of the same names.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ShouhuoAddrInfo implements Serializable{
	public String Id = "";
	public String ProvName = "";		//省份名称
	public String ZoneName = "";		//区县名称
	public String AreaDetail = "";	//详细地址
	public String CityName = "";	//城市地址
	public String LinkageName = "";	//联系人
	public String LinkageMobile = "";	//联系电话
	public String LinkageEmail = "";
	public String IsDefault = "";
	
	public boolean isOk = true;
	
	public ShouhuoAddrInfo(){
		recycle();
	}
	
	/**
	 * Starts from the field initializers, all empty strings, so a parse failure leaves the unread
	 * fields empty and sets isOk false.
	 */
	public ShouhuoAddrInfo(JSONObject jObj){
		try{
			Id = jObj.getString("Id");
			ProvName = jObj.getString("ProvName");
			ZoneName = jObj.getString("ZoneName");
			AreaDetail = jObj.getString("AreaDetail");
			CityName = jObj.getString("CityName");
			LinkageName = jObj.getString("LinkageName");
			LinkageMobile = jObj.getString("LinkageMobile");
			LinkageEmail = jObj.getString("LinkageEmail");
			IsDefault = jObj.getString("IsDefault");
		}catch (Exception e){
			isOk = false;
		}
	}
	
	/**
	 * Sets Id and LinkageMobile to "0" instead of empty. A no-arg object therefore differs from
	 * the field initializers in those two fields only.
	 */
	public void recycle(){
		Id = "0";
		ProvName = "";
		ZoneName = "";
		AreaDetail = "";
		CityName = "";
		LinkageName = "";
		LinkageMobile = "0";
		LinkageEmail = "";
		IsDefault = "";
		
		isOk = true;
	}
}
