/*
 * Holds one record parsed from fastjson: ids, rates, order number, time and two money amounts,
 * plus isOk for parse success.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class MiandanInfo {
	public String Id = "";
	public String Level = "";
	public String DisRate = "";
	public String OrderNum = "";
	public String RecTime = "";
	public String SuppId = "0";
	public String SuppName = "";
	public String calculRate = "";
	public String money1 = "0";
	public String money2 = "0";
	/**
	 * The JSON constructor does not read distance, so it stays 0 unless set later.
	 */
	public double distance = 0;
	public boolean isOk = true;

	public MiandanInfo() {
		Id = "";
		Level = "";
		DisRate = "";
		OrderNum = "";
		RecTime = "";
		SuppId = "0";
		SuppName = "";
		calculRate = "";
		money1 = "0";
		money2 = "0";
		distance = 0;
		isOk = true;
	}

	public MiandanInfo(JSONObject jObj) {
		// Reads the fields in order. An exception, for example on a null jObj, keeps the values
		// read earlier and sets isOk false.
		try {
			Id = jObj.getString("Id");
			Level = jObj.getString("Level");
			DisRate = jObj.getString("DisRate");
			OrderNum = jObj.getString("OrderNum");
			RecTime = jObj.getString("RecTime");
			SuppId = jObj.getString("SuppId");
			SuppName = jObj.getString("SuppName");
			calculRate = jObj.getString("calculRate");
			money1 = jObj.getString("money1");
			money2 = jObj.getString("money2");
		} catch (Exception e) {
			isOk = false;
		}
	}
}
