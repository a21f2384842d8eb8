/*
 * Holds one supplier's cart group: supplier and shipping fields plus a list of product entries.
 * setPropertys fills it from JSON, copyObj copies the scalar fields, and the Parcelable methods
 * carry only those scalar fields. Remark, IsFapiao, checked and arrProducts are never parsed,
 * copied or parcelled, so they keep their defaults in every copy.
 */
package com.ralladex.qianmaila.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.common.MyUtil;

import java.util.ArrayList;

public class GowucheInfo implements Parcelable {
	public String Id = "";
	public String SuppName = "";
	public String SuppId = "0";
	public String TranseMethod = "";
	public String TransMoney = "";
	public String Level = "";
	public String Remark = "";
	public String IsFapiao = "0";
	
	public int checked = 0;  //是否勾选，默认为0
	 
	public boolean isOk = true;
	
	public ArrayList<GowucheProducts> arrProducts = new ArrayList<GowucheProducts>();
	
	public void setPropertys(JSONObject obj) {
		
		// A null obj leaves the object unchanged and isOk true.
		if (obj != null) {
			try {
				Id = MyUtil.getStrFromObj(obj.get("Id"));
				SuppName = MyUtil.getStrFromObj(obj.get("SuppName"));
				SuppId = MyUtil.getStrFromObj(obj.get("SuppId"));
				TranseMethod = MyUtil.getStrFromObj(obj.get("TranseMethod"));
				TransMoney = MyUtil.getStrFromObj(obj.get("TransMoney"));
				Level = MyUtil.getStrFromObj(obj.get("Level"));
				
				// The cast throws if "prodList" is not a JSON array, and the cast of an element
				// throws if it is not an object; either way isOk becomes false, and the items
				// added before that stay in arrProducts.
				JSONArray jsonArray = (JSONArray)obj.get("prodList");
				if ( jsonArray != null ) {
					for ( int i = 0; i < jsonArray.size(); i++) {
						GowucheProducts item = new GowucheProducts();
						item.setPropertys((JSONObject)jsonArray.get(i));
						// Items are appended to the existing list and nothing is cleared, so a
						// second call on the same object adds its items again.
						arrProducts.add(item);
					}
				}
			
			} catch (Exception e) {

				isOk = false;
			}

		}

	}
	
	public GowucheInfo(){}
	
	/**
	 * Copies only the six scalar fields from u onto this object and returns this, so calls can be
	 * chained. A null u throws NullPointerException.
	 */
	public GowucheInfo copyObj(GowucheInfo u) {

		this.Id = u.Id;
		this.SuppName = u.SuppName;
		this.SuppId = u.SuppId;
		this.TranseMethod = u.TranseMethod;
		this.TransMoney = u.TransMoney;
		this.Level = u.Level;

		return this;
	}
	
	@Override
	public int describeContents() {
		  return 0; 
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		   // The same six fields, in this order, are read back by createFromParcel; the two orders
		   // must stay in step.
		   dest.writeString(Id);
		   dest.writeString(SuppName);
		   dest.writeString(SuppId);
		   dest.writeString(TranseMethod);
		   dest.writeString(TransMoney);
		   dest.writeString(Level);
		}
	
	public static final Parcelable.Creator<GowucheInfo> CREATOR = new Creator<GowucheInfo>() {  
	     
	    @Override  
	    public GowucheInfo createFromParcel(Parcel in) {  
	    	// The rebuilt item has an empty arrProducts, checked set to 0, and default Remark and
	    	// IsFapiao, because none of these are parcelled.
	    	GowucheInfo item = new GowucheInfo(); 
	    	item.Id = in.readString();
	    	item.SuppName = in.readString();
	    	item.SuppId = in.readString();
	    	item.TranseMethod = in.readString();
	    	item.TransMoney = in.readString();
	    	item.Level = in.readString();
	    	
	    	return item;
	    } 
	     
	    @Override  
	    public GowucheInfo[] newArray(int size) {  
	        return new GowucheInfo[size];  
	    }  
	  }; 
	  

}
