/*
 * Holds one store entry parsed from a fastjson object, with isOk telling whether every field was
 * read.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class HotshopInfo {
	public String Level = "";
	public String DisRate = "";
	public String Renjun = "";
	public String Percent = "";
	public String SellerNum = "";
	public String ShopImage = "";
	public String SuppId = "";
	public String SuppKind = "";
	public String SuppName = "";
	public double distance = 0;
	public boolean isOk = true;

	/**
	 * The numeric-looking fields start at "0" here. The JSON constructor instead falls back to the
	 * "" initializers.
	 */
	public HotshopInfo() {
		Level = "0";
		DisRate = "0";
		Percent = "";
		Renjun = "0";
		SellerNum = "0";
		ShopImage = "";
		SuppId = "";
		SuppKind = "";
		SuppName = "";
		distance = 0;
	}

	@SuppressWarnings("static-access")
	public HotshopInfo(JSONObject jObj)
	{
		// Fields are read in order. When one read throws, for example on a null jObj, earlier
		// fields keep their parsed values, later ones keep their initializers, and isOk turns
		// false.
		try {
			Level = jObj.getString("Level");
			DisRate = jObj.getString("DisRate");
			Percent = jObj.getString("Percent");
			Renjun = jObj.getString("Renjun");
			SellerNum = jObj.getString("SellerNum");
			ShopImage = jObj.getString("ShopImage");
			SuppId = jObj.getString("SuppId");
			SuppKind = jObj.getString("SuppKind");
			SuppName = jObj.getString("SuppName");
			distance = jObj.getDouble("distance");
		} catch (Exception e) {
			isOk = false;
		}
	}
}
