/*
 * Groups an order's supplier id with a list of product lines; only SuppId comes from JSON, and
 * prodList starts empty for the caller to fill.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateDingdanJsonInfo implements Serializable{

	public String SuppId = "";
	public ArrayList<CreateDingdanProdInfo> prodList = new ArrayList<CreateDingdanProdInfo>();
	
	public boolean isOk = true;
	
	public CreateDingdanJsonInfo(JSONObject jObj){
		try {
			// A null jObj or a failing read sets isOk to false.
			SuppId = jObj.getString("SuppId");
		} catch (Exception e) {
			isOk = false;
		}
	}
}
