/*
 * Holds one product line of an order (price, count, ids, image, name, SKU remark) as strings
 * parsed from a fastjson object.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DingdanProductInfo implements Serializable{
	public String Id = "";
	public String Price = "";
	public String ProdCount = "";
	public String ProdId = "";
	public String ProductImage = "";
	public String ProductName = "";
	public String SKURemark = "";
	public String SKUId = "";
	public boolean isOk = true;
	
	/**
	 * The no-argument form relies on recycle for its empty defaults, so an instance can be built
	 * and then filled by hand.
	 */
	public DingdanProductInfo(){
		recycle();
	}
	
	public DingdanProductInfo(JSONObject jObj){
		try {
			Id = jObj.getString("Id");
			Price = jObj.getString("Price");
			ProdCount = jObj.getString("ProdCount");
			ProdId = jObj.getString("ProdId");
			ProductImage = jObj.getString("ProductImage");
			ProductName = jObj.getString("ProductName");
			SKURemark = jObj.getString("SKURemark");
			SKUId = jObj.getString("SKUId");
		} catch (Exception e) {
           isOk = false;
		}
	}
	
	/**
	 * Resets every field to "" and isOk to true so the instance can be reused.
	 */
	public void recycle(){
		Id = "";
		Price = "";
		ProdCount = "";
		ProdId = "";
		ProductImage = "";
		ProductName = "";
		SKURemark = "";	
		SKUId = "";
	
		isOk = true;
	}
}
