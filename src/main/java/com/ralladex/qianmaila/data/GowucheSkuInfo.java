/*
 * Holds the chosen variant of a product: its ids, two property names, image, price and stock, all
 * as strings. It is filled from a JSON object by setPropertys and flattened through Parcelable,
 * where writeToParcel and CREATOR share one fixed seven-string order.
 */
package com.ralladex.qianmaila.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.common.MyUtil;

public class GowucheSkuInfo implements Parcelable{
    public String Id = "";
    public String ProductId = "";
    public String PrlName1 = "";
    public String PrlName2 = "";
    public String SKUImage = "";
    public String SKUPrice = "0";
    public String SKUStock = "";
	public Boolean check = false;

	/**
	 * A null jObj is ignored, so a missing variant leaves the defaults in place, such as SKUPrice
	 * "0".
	 */
	public void setPropertys(JSONObject jObj){
		if(jObj != null){
			Id = MyUtil.getStrFromObj(jObj.get("Id"));
			ProductId = MyUtil.getStrFromObj(jObj.get("ProductId"));
			PrlName1 = MyUtil.getStrFromObj(jObj.get("PrlName1"));
			PrlName2 = MyUtil.getStrFromObj(jObj.get("PrlName2"));
			SKUImage = MyUtil.getStrFromObj(jObj.get("SKUImage"));
			SKUPrice = MyUtil.getStrFromObj(jObj.get("SKUPrice"));
			SKUStock = MyUtil.getStrFromObj(jObj.get("SKUStock"));
		}
	}
    public int describeContents() {
        return 0; 
    }
 
 	/**
 	 * Reads the seven strings in the order writeToParcel wrote them. check is not in the stream
 	 * and comes back false.
 	 */
 	public static final Creator<GowucheSkuInfo> CREATOR = 
 			new Creator<GowucheSkuInfo>() {
 		@Override
 		public GowucheSkuInfo createFromParcel(Parcel parcel) { 
 	    	GowucheSkuInfo mData = new GowucheSkuInfo();
         	mData.Id = parcel.readString();
         	mData.ProductId = parcel.readString();
         	mData.PrlName1 = parcel.readString();
         	mData.PrlName2 = parcel.readString();
         	mData.SKUImage = parcel.readString();
         	mData.SKUPrice = parcel.readString();
         	mData.SKUStock = parcel.readString();
 	        return mData; 
 		} 
 		
 		@Override
 		public GowucheSkuInfo[] newArray(int size) {
 	        return new GowucheSkuInfo[size]; 
 		} 
 	};

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(Id);
    	dest.writeString(ProductId);
    	dest.writeString(PrlName1);
    	dest.writeString(PrlName2);
    	dest.writeString(SKUImage);
    	dest.writeString(SKUPrice);
    	dest.writeString(SKUStock);
    }
    
}
