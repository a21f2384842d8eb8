/*
 * Holds one news item parsed from fastjson: Id, title, content and time.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class NewsInfo {
	public String Id = "";
	public String NewsContent = "";
	public String NewsTitle = "";
	public String RecTime = "";
	public boolean isOk = true;

	/**
	 * Fills the title and content with fixed text; Id and RecTime stay empty.
	 */
	public NewsInfo() {
		NewsContent = "小米6需要插卡激活，黄牛要亏本啦";
		NewsTitle = "买啦";
	}

	@SuppressWarnings("static-access")
	public NewsInfo(JSONObject jObj)
	{
		// The JSON path starts from "" fields, not the fixed text above, and sets isOk false if
		// any read throws.
		try {

			Id = jObj.getString("Id");
			NewsContent = jObj.getString("NewsContent");
			NewsTitle = jObj.getString("NewsTitle");
			RecTime = jObj.getString("RecTime");
		} catch(Exception e){
			isOk = false;
		}
	}
}
