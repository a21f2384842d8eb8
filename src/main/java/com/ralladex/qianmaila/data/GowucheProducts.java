/*
 * Holds one product entry in three groups: store-level fields (GId, the Supp fields, TranseMethod,
 * TransMoney, Level, nType), item fields read from a JSON row, and a nested GowucheSkuInfo for the
 * chosen variant. Callers fill it through one of the setPropertys overloads, which differ in which
 * groups they touch: store only, item only, or both, from JSON or from plain strings. The object
 * is passed between Android components as a Parcelable, so writeToParcel and CREATOR must handle
 * the same strings in the same order.
 */
package com.ralladex.qianmaila.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.common.MyUtil;

public class GowucheProducts implements Parcelable{
    public String GId = "";
    public String SuppName = "";
    public String SuppId = "0";
    public String SuppKind = "";
    public String TranseMethod = "";
    public String TransMoney = "";
    public String Level = "";
	public String Id = "";
	public String Price = "0";
	public String ProdCount = "0";
	public String ProdId = "";
	public String ProductImage = "";
	public String ProductName = "";
	public String SKUId = "";
	public Boolean check = false;
	public String nType = "0";
	/**
	 * Created eagerly so the setPropertys overloads and the parcel code can write into it without
	 * a null check.
	 */
	public GowucheSkuInfo GowucheSKU = new GowucheSkuInfo();

	/**
	 * Fills both the store-level and item fields from jObj. When jObj is null nothing changes, not
	 * even the store-level fields. SuppKind is left as it was.
	 */
	public void setPropertys(String nType, String lGId, String lSuppName, String lSuppId, String lTranseMethod, String lTransMoney, String lLevel, JSONObject jObj){
		if(jObj != null){
			this.nType = nType;
	    	GId = lGId;
	    	SuppName = lSuppName;
	    	SuppId = lSuppId;
	    	TranseMethod = lTranseMethod;
	    	TransMoney = lTransMoney;
	    	Level = lLevel;
	    	
			Id = MyUtil.getStrFromObj(jObj.get("Id"));
			Price = MyUtil.getStrFromObj(jObj.get("Price"));
			ProdCount = MyUtil.getStrFromObj(jObj.get("ProdCount"));
			ProdId = MyUtil.getStrFromObj(jObj.get("ProdId"));
			ProductImage = MyUtil.getStrFromObj(jObj.get("ProductImage"));
			ProductName = MyUtil.getStrFromObj(jObj.get("ProductName"));
			SKUId = MyUtil.getStrFromObj(jObj.get("SKUId"));
			
	        // The cast throws ClassCastException if skuInfo is present but is not an object. When
	        // the key is missing the cast yields null, and GowucheSkuInfo.setPropertys then keeps
	        // its defaults.
	        JSONObject j2Obj = (JSONObject) jObj.get("skuInfo");
	        GowucheSKU.setPropertys(j2Obj);
        }
	}
	/**
	 * Same as the previous overload, but also sets SuppKind from lSuppKind.
	 */
	public void setPropertys(String nType, String lGId, String lSuppName, String lSuppId, String lTranseMethod, String lTransMoney, String lLevel, String lSuppKind, JSONObject jObj){
		if(jObj != null){
			this.nType = nType;
	    	GId = lGId;
	    	SuppName = lSuppName;
	    	SuppId = lSuppId;
	    	SuppKind = lSuppKind;
	    	TranseMethod = lTranseMethod;
	    	TransMoney = lTransMoney;
	    	Level = lLevel;
	    	
			Id = MyUtil.getStrFromObj(jObj.get("Id"));
			Price = MyUtil.getStrFromObj(jObj.get("Price"));
			ProdCount = MyUtil.getStrFromObj(jObj.get("ProdCount"));
			ProdId = MyUtil.getStrFromObj(jObj.get("ProdId"));
			ProductImage = MyUtil.getStrFromObj(jObj.get("ProductImage"));
			ProductName = MyUtil.getStrFromObj(jObj.get("ProductName"));
			SKUId = MyUtil.getStrFromObj(jObj.get("SKUId"));
			
	        JSONObject j2Obj = (JSONObject) jObj.get("skuInfo");
	        GowucheSKU.setPropertys(j2Obj);
		}
	}
	/**
	 * Reads only the item fields plus SuppKind from JSON. Store-level fields and nType keep their
	 * values, so pair it with a store-only overload to fill the rest.
	 */
	public void setPropertys(JSONObject jObj){
		if(jObj != null){
			Id = MyUtil.getStrFromObj(jObj.get("Id"));
			Price = MyUtil.getStrFromObj(jObj.get("Price"));
			ProdCount = MyUtil.getStrFromObj(jObj.get("ProdCount"));
			ProdId = MyUtil.getStrFromObj(jObj.get("ProdId"));
			ProductImage = MyUtil.getStrFromObj(jObj.get("ProductImage"));
			ProductName = MyUtil.getStrFromObj(jObj.get("ProductName"));
			SKUId = MyUtil.getStrFromObj(jObj.get("SKUId"));
			SuppKind = MyUtil.getStrFromObj(jObj.get("SuppKind"));
			
	        JSONObject j2Obj = (JSONObject) jObj.get("skuInfo");
	        GowucheSKU.setPropertys(j2Obj);
		}
	}
	/**
	 * Builds the item from plain strings instead of JSON. Id is forced to empty, while SKUId and
	 * SuppKind keep their previous values. j2Obj goes straight to the SKU, and a null j2Obj leaves
	 * the SKU as it was.
	 */
	public void setPropertys(String nType, String lGId, String lSuppName, String lSuppId, String lTranseMethod, String lTransMoney, String lLevel, String lPrice, String lProdCount,
			String lProdId, String lProductImage, String lProductName, JSONObject j2Obj){
		this.nType = nType;
    	GId = lGId;
    	SuppName = lSuppName;
    	SuppId = lSuppId;
    	TranseMethod = lTranseMethod;
    	TransMoney = lTransMoney;
    	Level = lLevel;
    	
		Id = "";
		Price = lPrice;
		ProdCount = lProdCount;
		ProdId = lProdId;
		ProductImage = lProductImage;
		ProductName = lProductName;
        GowucheSKU.setPropertys(j2Obj);
	}
	/**
	 * Sets only the store-level fields and nType; item and SKU fields keep their current values.
	 */
	public void setPropertys(String nType, String lGId, String lSuppName, String lSuppId, String lTranseMethod, String lTransMoney, String lLevel){
		this.nType = nType;
    	GId = lGId;
    	SuppName = lSuppName;
    	SuppId = lSuppId;
    	TranseMethod = lTranseMethod;
    	TransMoney = lTransMoney;
    	Level = lLevel;
	}
	/**
	 * As above, plus SuppKind.
	 */
	public void setPropertys(String nType, String lGId, String lSuppName, String lSuppId, String lTranseMethod, String lTransMoney, String lLevel, String lSuppKind){
		this.nType = nType;
    	GId = lGId;
    	SuppName = lSuppName;
    	SuppId = lSuppId;
    	TranseMethod = lTranseMethod;
    	TransMoney = lTransMoney;
    	Level = lLevel;
    	SuppKind = lSuppKind;
	}
    /**
     * Returning 0 means the flattened form holds no file descriptors.
     */
    public int describeContents() {
        return 0; 
    }
 
 	/**
 	 * Rebuilds an instance by reading strings in exactly the order writeToParcel writes them. Any
 	 * insertion or reorder on one side must be mirrored on the other, or every later field shifts
 	 * by one. check is not in the stream, so it comes back false.
 	 */
 	public static final Creator<GowucheProducts> CREATOR = 
 			new Creator<GowucheProducts>() {
 		@Override
 		public GowucheProducts createFromParcel(Parcel parcel) { 
 	    	GowucheProducts mData = new GowucheProducts();
         	mData.GId = parcel.readString();
         	mData.SuppName = parcel.readString();
	    	mData.SuppId = parcel.readString();
	    	mData.TranseMethod = parcel.readString();
	    	mData.TransMoney = parcel.readString();
	    	mData.Level = parcel.readString();
	    	
			mData.Id = parcel.readString();
			mData.Price = parcel.readString();
			mData.ProdCount = parcel.readString();
			mData.ProdId = parcel.readString();
			mData.ProductImage = parcel.readString();
			mData.ProductName = parcel.readString();
			mData.SKUId = parcel.readString();
			mData.SuppKind = parcel.readString();
			mData.nType = parcel.readString();
			
			// The Id written a second time, at the head of the SKU block, is read back into the
			// product Id. It must stay in this position to keep the six SKU fields after it
			// aligned.
			mData.Id = parcel.readString();
			mData.GowucheSKU.ProductId = parcel.readString();
			mData.GowucheSKU.PrlName1 = parcel.readString();
			mData.GowucheSKU.PrlName2 = parcel.readString();
			mData.GowucheSKU.SKUImage = parcel.readString();
			mData.GowucheSKU.SKUPrice = parcel.readString();
			mData.GowucheSKU.SKUStock = parcel.readString();
 	        return mData; 
 		} 
 		
 		@Override
 		public GowucheProducts[] newArray(int size) {
 	        return new GowucheProducts[size]; 
 		} 
 	};

    /**
     * Writes 22 strings: the store block (6), the item block (9, ending with nType), then the SKU
     * block (7, led by the product Id again). createFromParcel expects this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(GId);
    	dest.writeString(SuppName);
    	dest.writeString(SuppId);
    	dest.writeString(TranseMethod);
    	dest.writeString(TransMoney);
    	dest.writeString(Level);
    	
    	dest.writeString(Id);
    	dest.writeString(Price);
    	dest.writeString(ProdCount);
    	dest.writeString(ProdId);
    	dest.writeString(ProductImage);
    	dest.writeString(ProductName);
    	dest.writeString(SKUId);
    	dest.writeString(SuppKind);
    	dest.writeString(nType);
    	
    	dest.writeString(Id);
    	dest.writeString(GowucheSKU.ProductId);
    	dest.writeString(GowucheSKU.PrlName1);
    	dest.writeString(GowucheSKU.PrlName2);
    	dest.writeString(GowucheSKU.SKUImage);
    	dest.writeString(GowucheSKU.SKUPrice);
    	dest.writeString(GowucheSKU.SKUStock);
    }

	/**
	 * CREATOR uses this no-argument constructor and then assigns each field from the parcel.
	 */
	public GowucheProducts(){
		
	}
}
