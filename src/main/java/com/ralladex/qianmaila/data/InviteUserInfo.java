/*
 * Holds one invited user parsed from fastjson. recycle resets every field, putting isUsed back to
 * "0", and the no-argument constructor starts from that state.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class InviteUserInfo {
	public String UserImage = "";
	public String UserId = "";
	public String Mobile = "";
	public String RecTime = "";
	public String UserName = "";
	public String isUsed = "0";
	public boolean isOk = true;

	public InviteUserInfo() {
		recycle();
	}

	@SuppressWarnings("static-access")
	public InviteUserInfo(JSONObject jObj)
	{
		// On any failed read, for example with a null jObj, fields read before it keep their
		// values and isOk becomes false.
		try {
			UserImage = jObj.getString("UserImage");
			UserId = jObj.getString("UserId");
			Mobile = jObj.getString("Mobile");
			RecTime = jObj.getString("RecTime");
			UserName = jObj.getString("UserName");
			isUsed = jObj.getString("isUsed");
			isOk = true;
		} catch(Exception e){
			isOk = false;
		}
	}
	
	public void recycle(){
		UserImage = "";
		UserId = "";
		RecTime = "";
		Mobile = "";
		UserName = "";
		isUsed = "0";
		isOk = true;
	}
}
