/*
 * Holds one feed post (动态) with its images, likes and comments, built either from a JSON object or
 * from fixed values by the no-arg constructor. The JSON constructor reads the post's own fields,
 * turns imagePath into arrImg through Utils, then parses the zanUsers and reviewList arrays one
 * element at a time into ZanInfo and PinglunInfo. Only children whose isOk is true are kept. Any
 * exception during parsing sets isOk false and keeps the fields read up to that point.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.common.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class PengyouqunInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public int actionType;	
	public String content;	//动态内容
	public String hint;	//动态提示（如Level Up!）
	public String imagePath;	//配图地址
	public int isLike;	//当前用户是否赞了该动态
	public int likeCount;	//动态赞数量
	public String linkUrl;	//查看详情地址
	public long logDate;	//日志时间
	public long platformIdx;	//平台ID
	public int reviewCount;	//评论数量
	public String title;	//动态标题
	public long userIdx;	//用户ID
	public String userName;	//用户昵称
	public String userSign;	//用户签名
	
	public long actionIdx;	//动态ID
	public int status;		//动态状态
	
	/**
	 * Set false when the JSON object was null or parsing threw; it is true after the no-arg
	 * constructor or a full parse.
	 */
	public boolean isOk;
	
	//以下为扩展数据
	public ArrayList<String> arrImg;	//照片地址列表
	public ArrayList<ZanInfo> arrZan;
	public ArrayList<PinglunInfo> arrPinglun;
	
	/**
	 * Fills fixed values: a user name, a content string, three image entries, two default comments
	 * and two default likes, so every list starts non-empty.
	 */
	public PengyouqunInfo(){
		isOk = true;
		content = "";
		hint = "";
		imagePath = "";
		linkUrl = "";
		title = "";
		userName = "";
		userSign = "";
		arrImg = new ArrayList<String>();
		arrZan = new ArrayList<ZanInfo>();
		arrPinglun = new ArrayList<PinglunInfo>();
		
		userName = "song";
		content = "很好！！！！！！！";
		arrImg.add("http://");
		arrImg.add("http://");
		arrImg.add("http://");
		
		arrPinglun.add(new PinglunInfo());
		arrPinglun.add(new PinglunInfo());
		arrZan.add(new ZanInfo());
		arrZan.add(new ZanInfo());
	}
	
	/**
	 * Every string and list gets a default before the null check, so a null input still yields
	 * empty strings and empty lists.
	 */
	public PengyouqunInfo(JSONObject jObj){
		isOk = true;
		content = "";
		hint = "";
		imagePath = "";
		linkUrl = "";
		title = "";
		userName = "";
		userSign = "";
		arrImg = new ArrayList<String>();
		arrZan = new ArrayList<ZanInfo>();
		arrPinglun = new ArrayList<PinglunInfo>();
		
		// A null object returns at once with isOk false, leaving every number at 0.
		if(jObj == null){
			isOk = false;
			return ;
		}
		try{
			actionIdx = jObj.getLongValue("actionIdx");
			actionType = jObj.getIntValue("actionType");
			content = jObj.getString("content");
			hint = jObj.getString("hint");
			imagePath = jObj.getString("imagePath");
			isLike = jObj.getIntValue("isLike");
			likeCount = jObj.getIntValue("likeCount");
			linkUrl = jObj.getString("linkUrl");
			logDate = jObj.getLongValue("logDate");
			platformIdx = jObj.getLongValue("platformIdx");
			reviewCount = jObj.getIntValue("reviewCount");
			title = jObj.getString("title");
			userIdx = jObj.getLongValue("userIdx");
			userName = jObj.getString("userName");
			userSign = jObj.getString("userSign");
			
			// Replaces the empty arrImg made above with the list derived from imagePath, so both
			// fields describe the same images.
			arrImg = Utils.getStringArrayFromStr(imagePath);
			// Both arrays are optional, and a missing key leaves the matching list empty. A child
			// that fails its own parse is dropped: with three reviews and one bad, arrPinglun
			// holds two, while reviewCount still holds the JSON count.
			if(jObj.containsKey("zanUsers")){
				JSONArray jArrZan = jObj.getJSONArray("zanUsers");
				for(int loop=0;loop<jArrZan.size();loop++){
					ZanInfo zanInfo = new ZanInfo(jArrZan.getJSONObject(loop));
					if(zanInfo.isOk){
						arrZan.add(zanInfo);
					}
				}
			}
			if(jObj.containsKey("reviewList")){
				JSONArray jArrPinglun = jObj.getJSONArray("reviewList");
				for(int loop=0;loop<jArrPinglun.size();loop++){
					PinglunInfo pinglunInfo = new PinglunInfo(jArrPinglun.getJSONObject(loop));
					if(pinglunInfo.isOk){
						arrPinglun.add(pinglunInfo);
					}
				}
			}
		}catch (Exception e){
			isOk = false;
		}
	}
}
