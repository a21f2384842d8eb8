/*
 * Holds one comment on a feed post, read from JSON fields of the same names; the no-arg
 * constructor fills a fixed user name, content and logDate instead.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PinglunInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String content;
	public long actionIdx;
	public long logIdx;		//评论ID
	public long toUserIdx;
	public String toUserName;
	public int type;	//结构类型
	public long userIdx;
	public String userName;
	public long logDate;
	
	//标志位
	public boolean isOk;
	
	public PinglunInfo(){
		isOk = true;
		content = "";
		toUserName = "";
		userName = "";
		
		userName = "agm";
		content = "但是会计分录司法局";
		logDate = 34242424;
	}
	
	/**
	 * A null jObj or an unreadable value throws inside the try, which sets isOk false and keeps
	 * the fields read so far. Missing numeric keys read as 0 and missing string keys as null.
	 */
	public PinglunInfo(JSONObject jObj){
		isOk = true;
		content = "";
		toUserName = "";
		userName = "";
		
		try{
			actionIdx = jObj.getLongValue("actionIdx");
			content = jObj.getString("content");
			logIdx = jObj.getLongValue("logIdx");
			toUserIdx = jObj.getLongValue("toUserIdx");
			toUserName = jObj.getString("toUserName");
			type = jObj.getIntValue("type");
			userIdx = jObj.getLongValue("userIdx");
			userName = jObj.getString("userName");
			logDate = jObj.getLongValue("logDate");
		}catch (Exception e){
			isOk = false;
		}
	}
}
