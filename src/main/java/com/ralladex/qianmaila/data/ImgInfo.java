/*
 * Holds an image entry, idx and img, read from a fastjson object; it is Serializable.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.common.MyUtil;

import java.io.Serializable;

public class ImgInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public static int TYPE_BIBEI_GONGJU = 0;
	
	public String idx = "";
	public String img = "";
	public boolean isOk = true;

	public ImgInfo() {
		
	}

	@SuppressWarnings("static-access")
	public ImgInfo(JSONObject jObj, int nType)
	{
		// A null jObj makes get throw; the exception is caught, and only isOk records it.
		try {
			idx = MyUtil.getStrFromObj(jObj.get("idx"));
			img = MyUtil.getStrFromObj(jObj.get("img"));
		} catch(Exception e){
			isOk = false;
		}
	}
}
