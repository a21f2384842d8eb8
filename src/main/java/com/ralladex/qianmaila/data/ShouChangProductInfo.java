/*
 * Holds one product entry of seven strings (Id, ProdId, name, price, image, SuppKind, Remark) read
 * from JSON, with recycle to reset it.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ShouChangProductInfo implements Serializable{
	public String Id = "";	//ID
	public String Price = "";	//价格
	public String ProdId = "";
	public String ProductImage = "";	//图片地址
	public String ProductName = "";	//商品名称
	public String Remark = "";
	public String SuppKind = "0";
	
	public boolean isOk = true;
	
	public ShouChangProductInfo(){
		recycle();
	}
	
	/**
	 * Starts from the field initializers, so fields not reached before a failure stay empty, and
	 * SuppKind stays "0".
	 */
	public ShouChangProductInfo(JSONObject jObj){
		try{
			Id = jObj.getString("Id");
			Price = jObj.getString("Price");
			ProdId = jObj.getString("ProdId");
			ProductImage = jObj.getString("ProductImage");
			ProductName = jObj.getString("ProductName");
			SuppKind = jObj.getString("SuppKind");
			Remark = jObj.getString("Remark");
		}catch (Exception e){
			isOk = false;
		}
	}
	
	/**
	 * Sets SuppKind to empty, so a no-arg object has SuppKind "", while a JSON object whose parse
	 * failed before SuppKind keeps the initializer's "0".
	 */
	public void recycle(){
		Id = "";
		Price = "";
		ProdId = "";
		ProductImage = "";
		ProductName = "";
		SuppKind = "";
		Remark = "";
		
		isOk = true;
	}
}
