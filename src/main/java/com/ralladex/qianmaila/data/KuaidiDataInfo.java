/*
 * Holds one context/time pair read from fastjson; KuaidiInfo builds its list from these.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class KuaidiDataInfo implements Serializable {
    public String context = "";
    public String time = "";
	public boolean isOk = true;

	public KuaidiDataInfo() {
		recycle();
	}

	@SuppressWarnings("static-access")
	public KuaidiDataInfo(JSONObject jObj)
	{
		// A failure here is caught, so the caller gets an object with isOk false instead of an
		// exception.
		try {
    	    context = jObj.getString("context");
    	    time = jObj.getString("time");
		} catch(Exception e){
			isOk = false;
		}
	}
	
	public void recycle(){
	    context = "";
	    time = "";
		isOk = true;
	}
}
