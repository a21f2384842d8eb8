/*
 * Holds a user's account summary parsed from fastjson. recycle puts it back into a default state,
 * and the no-argument constructor starts from there.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class MyInfo implements Serializable {
	public String purchaseCount = "";//已消费x笔 
	public String IsAgent = "";//用户是否代理
	public String IsChuangke = "";//是否已升级为创客
	public String IsSupplier = "";//用户是否为商家
	public String IsVarify = "";//用户是否实名认证
	public String Jifen = "";//积分
	public String Money = "";//用户可用余额
	public String Money2 = "";//用户可用余额
	public String PayPassword = "";//是否设置过支付密码
	public String Sign = "";//签名
	public String AgentLevel = "";//代理等级
	public String TixianMoney = "";//可提现金额
	public String ChuangkeMoney = "";//创客余额
	
	public boolean isOk = true;

	public MyInfo() {
		recycle();
	}

	@SuppressWarnings("static-access")
	public MyInfo(JSONObject jObj)
	{
		// If any read throws, fields before it keep their parsed values and later ones keep their
		// "" initializers. So purchaseCount, Money and Money2 may be "" here, rather than the "0"
		// that recycle gives them.
		try {
			purchaseCount = jObj.getString("purchaseCount");
			IsAgent = jObj.getString("IsAgent");
			IsChuangke = jObj.getString("IsChuangke");
			IsSupplier = jObj.getString("IsSupplier");
			IsVarify = jObj.getString("IsVarify");
			Jifen = jObj.getString("Jifen");
			Money = jObj.getString("Money");
			Money2 = jObj.getString("Money2");
			PayPassword = jObj.getString("PayPassword");
			Sign = jObj.getString("Sign");
			AgentLevel = jObj.getString("AgentLevel");
			TixianMoney = jObj.getString("TixianMoney");
			ChuangkeMoney = jObj.getString("ChuangkeMoney");
		} catch(Exception e){
			isOk = false;
		}
	}
	
	/**
	 * Counts and balances reset to "0" and flags to "", so a fresh object shows zero amounts
	 * rather than blanks.
	 */
	public void recycle(){
		purchaseCount = "0";
		IsAgent = "";
		IsChuangke = "";
		IsSupplier = "";
		IsVarify = "";
		Jifen = "";
		Money = "0";
		Money2 = "0";
		PayPassword = "";
		Sign = "";
	    AgentLevel = "";
	    TixianMoney = "";
	    ChuangkeMoney = "";
		isOk = true;
	}
}
