/*
 * Holds one SearchWord with its Id, read from JSON or reset to empty strings by recycle; isOk
 * turns false only when reading the JSON throws, for example on a null object.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SearchKeyInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String Id = "";
	public String SearchWord = "";	//词汇描述
	
	public Boolean isOk = true;
	
	public SearchKeyInfo(){
		recycle();
	}
	
	public SearchKeyInfo(JSONObject jObj){
		try{
			Id = jObj.getString("Id");
			SearchWord = jObj.getString("SearchWord");
		}catch (Exception e){
			isOk = false;
		}
	}
	
	public void recycle(){
		Id = "";
		SearchWord = "";
		
		isOk = true;
	}
}
