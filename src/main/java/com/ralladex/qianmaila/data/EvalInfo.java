/*
 * Holds one product review as the user writes it. JSON supplies only the product id and image; the
 * order, SKU, text, mark and image lists are filled in afterwards.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class EvalInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String OrderId = "";
	public String ProdId = "";
	public String SKUId = "";
	public String ProductImage = "";
	public String Content = "";
	public String Mark = "";

	public ArrayList<String> evalImgArr = new ArrayList<String>(); // 评论图片地址
	public ArrayList<String> evalRealImgArr = new ArrayList<String>(); // 评论图片真实地址

	public Boolean isOk = true;

	public EvalInfo() {
		recycle();
	}

	/**
	 * Only ProdId and ProductImage are read; a null jObj sets isOk to false.
	 */
	public EvalInfo(JSONObject jObj) {
		try {
			ProdId = jObj.getString("ProdId");
			ProductImage = jObj.getString("ProductImage");

		} catch (Exception e) {
			isOk = false;
		}
	}

	/**
	 * Clears both image lists in place, so any other holder of these list objects sees them
	 * emptied as well.
	 */
	public void recycle() {
		OrderId = "";
		ProdId = "";
		SKUId = "";
		ProductImage = "";
		Content = "";
		evalImgArr.clear();
		evalRealImgArr.clear();

		isOk = true;
	}

}
