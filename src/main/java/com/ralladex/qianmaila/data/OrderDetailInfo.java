/*
 * Holds one order's detail fields parsed from fastjson; it is Serializable, and the no-argument
 * constructor starts from recycle.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class OrderDetailInfo implements Serializable{
	public String Id = "";
	public String OrderNum = "";
	public String OrderMoney = "";
	public String PayMoney = "";
	public String RecTime = "";
	public String PayTime = "";
	public String SendTime = "";
	public String State = "";//订单状态
	public String IsFapiao = "";//是否需要发票
	public String UserRemark = "";//用户备注
	public boolean isOk = true;

	public OrderDetailInfo() {
		recycle();
	}

	@SuppressWarnings("static-access")
	public OrderDetailInfo(JSONObject jObj)
	{
		// PayMoney is read before OrderMoney. On an exception, fields read up to that point keep
		// their values, the rest keep their initializers, and isOk becomes false.
		try {
			Id = jObj.getString("Id");
			OrderNum = jObj.getString("OrderNum");
			PayMoney = jObj.getString("PayMoney");
			OrderMoney = jObj.getString("OrderMoney");
			RecTime = jObj.getString("RecTime");
			State = jObj.getString("State");
		    PayTime = jObj.getString("PayTime");
		    SendTime = jObj.getString("SendTime");
		    IsFapiao = jObj.getString("IsFapiao");
		    UserRemark = jObj.getString("UserRemark");
		} catch(Exception e){
			isOk = false;
		}
	}
	
	public void recycle(){
		Id = "";
		OrderNum = "";
		OrderMoney = "";
		PayMoney = "";
		RecTime = "";
	    PayTime = "";
	    SendTime = "";
		State = "";
	    UserRemark = "";
		isOk = true;
	}
}
