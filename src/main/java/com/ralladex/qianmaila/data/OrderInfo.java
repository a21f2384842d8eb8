/*
 * Holds one order: its store fields, money, state, tracking number and a list of
 * DingdanProductInfo lines, parsed from fastjson. The JSON constructor builds the list, while
 * recycle and the no-argument constructor leave ProdList null.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderInfo implements Serializable{
	public String Id = "";
	public String SuppId = "";
	public String SuppName = "";
	public String SuppKind = "";
	public String OrderNum = "";
	public String State = "";//订单状态
	public String OrderMoney = "";
	public String TransMoney = "";//快递费
	public String KuaidiNum = "";//快递单号
	/**
	 * Null unless the JSON constructor built it, so readers must check before iterating.
	 */
	public ArrayList<DingdanProductInfo> ProdList = null;
	public boolean isOk = true;

	public OrderInfo() {
		recycle();
	}

	@SuppressWarnings("static-access")
	public OrderInfo(JSONObject jObj)
	{
		try {
			Id = jObj.getString("Id");
			OrderNum = jObj.getString("OrderNum");
			SuppId = jObj.getString("SuppId");
			SuppName = jObj.getString("SuppName");
			SuppKind = jObj.getString("SuppKind");
			State = jObj.getString("State");
			OrderMoney = jObj.getString("OrderMoney");
		    TransMoney = jObj.getString("TransMoney");
		    KuaidiNum = jObj.getString("KuaidiNum");
		    // The list is created before the array is read. If prodList cannot be read or an
		    // element fails, the object keeps the lines added so far and isOk becomes false.
		    ProdList = new ArrayList<DingdanProductInfo>();
		    JSONArray jsonProdList = jObj.getJSONArray("prodList");
	        for(int i = 0; i < jsonProdList.size(); i++){
	            DingdanProductInfo prodInfo = new DingdanProductInfo(jsonProdList.getJSONObject(i));
	        	ProdList.add(prodInfo);
	        }
		} catch(Exception e){
			isOk = false;
		}
	}
	
	public void recycle(){
		Id = "";
		SuppId = "";
		SuppName = "";
		SuppKind = "";
		OrderNum = "";
		State = "";
		OrderMoney = "";
	    TransMoney = "";
	    KuaidiNum = "";
	    ProdList = null;
		isOk = true;
	}
}
