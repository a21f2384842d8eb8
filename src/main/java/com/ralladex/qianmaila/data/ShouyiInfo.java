/*
 * Holds one earnings record about a friend, as strings read from JSON: time, image, name, mobile,
 * two money amounts and a reason. There is only the JSON constructor, so every instance comes from
 * parsed data.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ShouyiInfo implements Serializable{
	
	public String RecTime = "";
	public String FriendImage = "";	//好友头像
	public String FriendName = "";	//好友名称
	public String FriendMobile = "";
	public String OldMoney = "";	//累计款项
	public String PayMoney = "";	//收益款项
	public String Reason = "";	//理由
	
	public boolean isOk = true;
	
	/**
	 * A null jObj or a failing read sets isOk false and leaves the unread fields at their empty
	 * initializers.
	 */
	public ShouyiInfo(JSONObject jObj){
		try{
			RecTime = jObj.getString("RecTime");
			FriendImage = jObj.getString("FriendImage");
			FriendName = jObj.getString("FriendName");
			FriendMobile = jObj.getString("FriendMobile");
			OldMoney = jObj.getString("OldMoney");
			PayMoney = jObj.getString("PayMoney");
			Reason = jObj.getString("Reason");
		}catch (Exception e){
			isOk = false;
		}
	}
}
