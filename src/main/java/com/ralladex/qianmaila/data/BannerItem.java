/*
 * Holds a banner entry that can be filled from JSON through setPropertys and passed between
 * Android components as a Parcelable. Any change to the fields must update writeToParcel and
 * createFromParcel together.
 */
package com.ralladex.qianmaila.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.common.MyUtil;

public class BannerItem implements Parcelable {
	
	public String AdvertImage = "";
	public String AdvertTitle = "";
	public String AdvertUrl = "";
	
	public int AdvertKind = 0, ProductId = 0;   
 
	@Override
	public int describeContents() {
		  // 0 because no file descriptors are written.
		  return 0; 
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		   // The write order is image, title, ProductId, URL, kind; createFromParcel must read in
		   // exactly this order, or the values shift into the wrong fields.
		   dest.writeString(AdvertImage);
		   dest.writeString(AdvertTitle);
		   dest.writeInt(ProductId);
		   dest.writeString(AdvertUrl);
		   dest.writeInt(AdvertKind);
		}
	
	public static final Parcelable.Creator<BannerItem> CREATOR = new Creator<BannerItem>() {  
	     
	    @Override  
	    public BannerItem createFromParcel(Parcel in) {  
	    	// Starts from a default instance, then reads the five values back in the order they
	    	// were written.
	    	BannerItem item = new BannerItem(); 
	    	item.AdvertImage = in.readString();
	    	item.AdvertTitle = in.readString();
	    	item.ProductId = in.readInt();
	    	item.AdvertUrl = in.readString();
	    	item.AdvertKind = in.readInt();
	    	
	    	return item;
	    } 
	     
	    @Override  
	    public BannerItem[] newArray(int size) {  
	        return new BannerItem[size];  
	    }  
	  }; 
	  
	  
	  /**
	   * A null obj leaves every field unchanged; string and int conversion is left to the MyUtil
	   * helpers.
	   */
	  public void setPropertys(JSONObject obj) {
			if (obj != null) {
				AdvertImage = MyUtil.getStrFromObj(obj.get("AdvertImage"));
				AdvertTitle = MyUtil.getStrFromObj(obj.get("AdvertTitle"));
				ProductId = MyUtil.getIntFromObj(obj.get("ProductId"));
				AdvertUrl = MyUtil.getStrFromObj(obj.get("AdvertUrl"));
				AdvertKind = MyUtil.getIntFromObj(obj.get("AdvertKind"));
			}
	  }
	
}
