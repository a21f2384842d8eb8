/*
 * Holds six address strings read from JSON fields of the same names; recycle resets all six to
 * empty and isOk to true.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class RecvAddrInfo implements Serializable{
	public String AreaDetail = "";
	public String CityName = "";
	public String LinkageMobile = "";
	public String LinkageName = "";
	public String ProvName = "";
	public String ZoneName = "";
	
	public Boolean isOk = true;
	
	public RecvAddrInfo(){
		recycle();
	}
	
	/**
	 * A null jObj throws on the first read, so isOk turns false and every field stays empty; a
	 * missing key sets its field to null.
	 */
	public RecvAddrInfo(JSONObject jObj){
		try{
			AreaDetail = jObj.getString("AreaDetail");
			CityName = jObj.getString("CityName");
			LinkageMobile = jObj.getString("LinkageMobile");
			LinkageName = jObj.getString("LinkageName");
			ProvName = jObj.getString("ProvName");
			ZoneName = jObj.getString("ZoneName");
		}catch (Exception e){
			isOk = false;
		}
	}
	
	public void recycle(){
		AreaDetail = "";
		CityName = "";
		LinkageMobile = "";
		LinkageName = "";
		ProvName = "";
		ZoneName = "";
		
		isOk = true;
	}

}
