/*
 * Holds a key and value read from an org.json object rather than from fastjson.
 */
package com.ralladex.qianmaila.data;

import java.io.Serializable;

import org.json.JSONObject;

public class KeyValueInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String key = "";
	public int Type = 0;
	public String value = "";
	public boolean isOk = true;

	public KeyValueInfo() {
		key = "";
		Type = 0;
		value = "";
	}

	@SuppressWarnings("static-access")
	public KeyValueInfo(JSONObject jObj)
	{
		// org.json's getString throws when a key is absent, so a missing key or value sets isOk
		// false. Type is never read here and stays 0.
		try {
			key = jObj.getString("key");
			value = jObj.getString("value");
		} catch(Exception e){
			isOk = false;
		}
	}
}
