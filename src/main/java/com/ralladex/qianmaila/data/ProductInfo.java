/*
 * Holds one product with its gallery images and SKU names, parsed from JSON by one constructor or
 * reset to defaults by recycle. The nested AttachInfo and SkuNameInfo are inner classes built
 * inside that constructor, each with its own isOk flag. Only entries whose flag is true are kept.
 * Strings default to empty, except badge, which defaults to "0".
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ProductInfo{
	public String Id;	//商品ID
	public String Price;	//价格
	public String ProductImage;	//图片
	public String ProductName;	//名称
	public String MonthSaleCnt;	//月销售量
	public String Detail;	//详情
	public String TransMoney;	//推荐金额
	public String evalCount;	//评价数量
	public String IsFavor;	//是否被当前用户关注
	public String badge;		//商品标记说明
	public String CtgrSrl;
	
	//商品组图片数据集
	public ArrayList<AttachInfo> attachList;
	public ArrayList<SkuNameInfo> skuNameList;
	
	/**
	 * True after recycle or a full parse; false when the JSON constructor threw, for example on a
	 * null jObj.
	 */
	public boolean isOk;
	
	public ProductInfo(){
		Id = "";
		Price = "";
		ProductImage = "";
		ProductName = "";
		MonthSaleCnt = "";
		Detail = "";
		TransMoney = "";
		evalCount = "";
		IsFavor = "";
		badge = "0";
		CtgrSrl = "";
		attachList = new ArrayList<AttachInfo>();
		skuNameList = new ArrayList<SkuNameInfo>();
		
		// recycle clears attachList and skuNameList, so it must run after the lists are created
		// above. It also sets isOk, which this constructor does not set itself.
		recycle();
	}
	
	public ProductInfo(JSONObject jObj){
		Id = "";
		Price = "";
		ProductImage = "";
		ProductName = "";
		MonthSaleCnt = "";
		Detail = "";
		TransMoney = "";
		evalCount = "";
		IsFavor = "";
		badge = "0";
		CtgrSrl = "";
		attachList = new ArrayList<AttachInfo>();
		skuNameList = new ArrayList<SkuNameInfo>();
		isOk = true;
		
		try{
			Id = jObj.getString("Id");
			Price = jObj.getString("Price");
			ProductImage = jObj.getString("ProductImage");
			ProductName = jObj.getString("ProductName");
			MonthSaleCnt = jObj.getString("MonthSaleCnt");
			Detail = jObj.getString("Detail");
			TransMoney = jObj.getString("TransMoney");
			evalCount = jObj.getString("evalCount");
			IsFavor = jObj.getString("IsFavor");
			badge = jObj.getString("badge");
			CtgrSrl = jObj.getString("CtgrSrl");
			//解析照片数据
			JSONArray attachArr = jObj.getJSONArray("attachList");
			if(attachArr!=null){
				for(int index=0;index<attachArr.size();index++){
					// A bad element only clears that child's isOk and is skipped, so attachList
					// can be shorter than the JSON array: four entries with one failing gives
					// three.
					AttachInfo attachInfo = new AttachInfo(attachArr.getJSONObject(index));
					if(attachInfo.isOk){
						attachList.add(attachInfo);
					}
				}
			}
			JSONArray skuNameArr = jObj.getJSONArray("skuNameList");
			if(skuNameArr!=null){
				for(int index=0;index<skuNameArr.size();index++){
					SkuNameInfo skuNameInfo = new SkuNameInfo(skuNameArr.getJSONObject(index));
					if(skuNameInfo.isOk){
						skuNameList.add(skuNameInfo);
					}
				}
			}
		}catch (Exception e){
			isOk = false;
		}
	}
	
	/**
	 * Resets every field to its default and empties both lists in place, keeping the same list
	 * objects, so anyone holding a reference sees them emptied.
	 */
	public void recycle(){
		Id = "";
		Price = "";
		ProductImage = "";
		ProductName = "";
		MonthSaleCnt = "";
		Detail = "";
		TransMoney = "";
		evalCount = "";
		IsFavor = "";
		badge = "0";
		CtgrSrl = "";
		attachList.clear();
		skuNameList.clear();
		
		isOk = true;
	}
	
	/**
	 * Non-static inner class, so creating one outside ProductInfo needs an enclosing instance, as
	 * in outer.new AttachInfo(obj).
	 */
	public class AttachInfo{
		public String Id;	//ID
		public String ProductImage;	//图片地址
		
		public boolean isOk;
		
		public AttachInfo(){
			Id = "";
			ProductImage = "";
			
			isOk = true;
		}
		
		/**
		 * A null jObj throws on the first read, which sets isOk false and leaves both strings
		 * empty.
		 */
		public AttachInfo(JSONObject jObj){
			Id = "";
			ProductImage = "";
			
			isOk = true;
			try{
				Id = jObj.getString("Id");
				ProductImage = jObj.getString("ProductImage");
			}catch (Exception e){
				isOk = false;
			}
		}
	}
	
	public class SkuNameInfo{
		public String PrlName;	//名称
		
		public boolean isOk;
		
		public SkuNameInfo(){
			PrlName = "";
			
			isOk = true;
		}
		
		/**
		 * A null jObj throws here, which sets isOk false and leaves PrlName empty.
		 */
		public SkuNameInfo(JSONObject jObj){
			PrlName = "";
			
			isOk = true;
			try{
				PrlName = jObj.getString("PrlName");
			}catch (Exception e){
				isOk = false;
			}
		}
	}
	
}
