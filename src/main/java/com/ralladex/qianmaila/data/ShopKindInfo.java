/*
 * Holds one merchant's listing data as strings plus a numeric distance, parsed from JSON by one
 * constructor and reset by recycle. IsRenjun, SuppKind and JiudianLevel default to "0" and the
 * other strings to empty. Both constructors and recycle set these same defaults. The JSON
 * constructor reads in a fixed order inside one try, so a failure keeps the fields before it and
 * the defaults after it, with isOk false.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class ShopKindInfo {
	public String District;	//财氏等级
	public String EvalMark;	//评论打分
	public String Level;	//会员等级
	public String DisRate;	//可获折扣
	public String Percent;	//积分比例
	public String Renjun;	//人均价格
	public String IsRenjun;	//是否显示人均价格
	public String SellerNum;	//商家专员推荐码（手机号码）
	public String ShopImage;	//商家图
	public String SuppId;		//供应商ID
	public String SuppKind;	//商家类
	public String SuppName;	//供应商名称
	public String JiudianLevel;	//酒店等级
	public String ShopKind;	//酒店类型
	public String Remark;	//商家简介
	public double distance;
	public boolean isOk;
	
	public ShopKindInfo(){
		District = "";
		EvalMark = "";
		Level = "";
		DisRate = "";
		Percent = "";
		Renjun = "";
		IsRenjun = "0";
		SellerNum = "";
		ShopImage = "";
		SuppId = "";
		SuppKind = "0";
		SuppName = "";
		JiudianLevel = "0";
		ShopKind = "";
		Remark = "";
		distance = 0.0;
		
		// Repeats the defaults set above and is the only place the no-arg constructor sets isOk to
		// true.
		recycle();
	}
	
	public ShopKindInfo(JSONObject jObj){
		District = "";
		EvalMark = "";
		Level = "";
		DisRate = "";
		Percent = "";
		Renjun = "";
		IsRenjun = "0";
		SellerNum = "";
		ShopImage = "";
		SuppId = "";
		SuppKind = "0";
		SuppName = "";
		JiudianLevel = "0";
		ShopKind = "";
		Remark = "";
		distance = 0.0;
		isOk = true;
		
		// A null jObj throws on the first read, so every field keeps its default and isOk becomes
		// false.
		try{
			District = jObj.getString("District");
			EvalMark = jObj.getString("EvalMark");
			Level = jObj.getString("Level");
			DisRate = jObj.getString("DisRate");
			Percent = jObj.getString("Percent");
			Renjun = jObj.getString("Renjun");
			IsRenjun = jObj.getString("IsRenjun");
			SellerNum = jObj.getString("SellerNum");
			ShopImage = jObj.getString("ShopImage");
			SuppId = jObj.getString("SuppId");
			SuppKind = jObj.getString("SuppKind");
			Remark = jObj.getString("Remark");
			SuppName = jObj.getString("SuppName");
			// getDoubleValue returns 0 for a missing or null distance, so the reads after it
			// still run.
			distance = jObj.getDoubleValue("distance");
			JiudianLevel = jObj.getString("SuppName");
			ShopKind = jObj.getString("ShopKind");
			JiudianLevel = jObj.getString("JiudianLevel");
		}catch (Exception e){
			isOk = false;
		}
	}
	
	/**
	 * Resets every field to the same defaults the constructors use, so one instance can be reused
	 * for a new entry.
	 */
	public void recycle(){
		District = "";
		EvalMark = "";
		Level = "";
		DisRate = "";
		Percent = "";
		Renjun = "";
		IsRenjun = "0";
		SellerNum = "";
		ShopImage = "";
		SuppId = "";
		SuppKind = "0";
		SuppName = "";
		JiudianLevel = "0";
		ShopKind = "";
		Remark = "";
		distance = 0.0;
		
		isOk = true;
	}
}
