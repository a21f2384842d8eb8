/*
 * Holds one product comment parsed from a fastjson object, with string fields for content, rating
 * mark, pictures, time and user details; isOk reports whether parsing succeeded.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class CommentInfo {
	public String Content = "";
	public String EvalMark = "";
	public String Id = "";
	public String Pictures = "";
	public String RecTime = "";
	public String UserId = "";
	public String UserImage = "";
	public String UserName = "";
	public String guanzhuCount = "";
	public String isGuanzhu = "";
	public boolean isOk = true;

	/**
	 * Sets every field to its empty default, matching the field initialisers.
	 */
	public CommentInfo() {
		Content = "";
		EvalMark = "";
		Id = "";
		Pictures = "";
		RecTime = "";
		UserId = "";
		UserImage = "";
		UserName = "";
		guanzhuCount = "";
		isGuanzhu = "";
		isOk = true;
	}

	public CommentInfo(JSONObject jObj) {
		try {
			Content = jObj.getString("Content");
			EvalMark = jObj.getString("EvalMark");
			Id = jObj.getString("Id");
			Pictures = jObj.getString("Pictures");
			RecTime = jObj.getString("RecTime");
			UserId = jObj.getString("UserId");
			UserImage = jObj.getString("UserImage");
			UserName = jObj.getString("UserName");
			guanzhuCount = jObj.getString("guanzhuCount");
			isGuanzhu = jObj.getString("isGuanzhu");
			// Reached only when every read has succeeded; any earlier exception skips to the
			// catch, which sets isOk to false.
			isOk = true;

		} catch (Exception e) {
			isOk = false;

		}
	}

}
