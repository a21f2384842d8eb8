/*
 * Holds an order's delivery address and contact, parsed from a fastjson object; Id defaults to "0"
 * and the other fields to "".
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DingdanAddrInfo implements Serializable{

	public String Id =  "0";
	public String AreaDetail = "";
	public String CityName = "";
	public String LinkageMobile = "";
	public String LinkageName = "";
	public String ProvName = "";
	public String ZoneName = "";
	
	public boolean isOk = true;
	
	/**
	 * A null jObj or a failing read sets isOk to false, and the fields read before the failure
	 * keep their values.
	 */
	public DingdanAddrInfo(JSONObject jObj){
		try {
			Id = jObj.getString("Id");
			AreaDetail = jObj.getString("AreaDetail");
			CityName = jObj.getString("CityName");
			LinkageMobile = jObj.getString("LinkageMobile");
			LinkageName = jObj.getString("LinkageName");
			ProvName = jObj.getString("ProvName");
			ZoneName = jObj.getString("ZoneName");
		} catch (Exception e) {
			isOk = false;
		}
	}
}
