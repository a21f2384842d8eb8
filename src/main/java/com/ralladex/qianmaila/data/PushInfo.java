/*
 * Holds one push message as four strings read from JSON, with empty defaults and an isOk flag that
 * the JSON constructor clears when parsing throws.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/*
 * 推送信息描述类
 */
public class PushInfo implements Serializable{
	public String message = "";	//备注信息
	public String name = "";
	public String value = "";	/*值的具体类型依赖于应用（type值）*/
	public String type = "";		//信息类型
	
	public boolean isOk = true;
	
	public PushInfo(){
		recycle();
	}
	
	/**
	 * A missing key sets its field to null rather than empty, since getString returns null for an
	 * absent key; a null jObj sets isOk false.
	 */
	public PushInfo(JSONObject jObj){
		try{
			message = jObj.getString("message");
			name = jObj.getString("name");
			value = jObj.getString("value");
			type = jObj.getString("type");
		}catch (Exception e){
			isOk = false;
		}
	}
	
	public void recycle(){
		message = "";
		name = "";
		value = "";
		type = "";
		
		isOk = true;
	}
	
}
