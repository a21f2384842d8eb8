/*
 * Holds one SKU, made up of two property names, an image, stock, a selection flag and a price. It
 * can be filled from JSON through MyUtil converters and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR must handle the eight fields in the same order and with
 * the same types, or reading a parcel shifts every later field.
 */
package com.ralladex.qianmaila.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.common.MyUtil;

public class ProductSku implements Parcelable {
	public String PrlName1;
	public String PrlName2;
	public int Id;
	public int ProductId;
	public String SKUImage;
	public int SKUStock;
	public int is_sel;
	public double SKUPrice;

	public ProductSku() {
		PrlName1 = "";
		PrlName2 = "";
		Id = 0;
		ProductId = 0;
		SKUImage = "";
		SKUStock = 0;
		is_sel = 0;
		SKUPrice = 0.0;
	}

	/**
	 * A null obj leaves the current values untouched; otherwise each key goes through a MyUtil
	 * converter into the typed field.
	 */
	public void setPropertys(JSONObject obj) {
		if (obj != null) {
			this.PrlName1 = MyUtil.getStrFromObj(obj.get("PrlName1"));
			this.PrlName2 = MyUtil.getStrFromObj(obj.get("PrlName2"));
			this.Id = MyUtil.getIntFromObj(obj.get("Id"));
			this.ProductId = MyUtil.getIntFromObj(obj.get("ProductId"));
			this.SKUImage = MyUtil.getStrFromObj(obj.get("SKUImage"));
			this.SKUStock = MyUtil.getIntFromObj(obj.get("SKUStock"));
			this.is_sel = MyUtil.getIntFromObj(obj.get("is_sel"));
			this.SKUPrice = MyUtil.getDoubleFromString(obj.get("SKUPrice"));
		}
	}

	@Override
	public int describeContents() {
		// Zero because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(PrlName1);
		dest.writeString(PrlName2);
		dest.writeInt(Id);
		dest.writeInt(ProductId);
		dest.writeString(SKUImage);
		dest.writeInt(SKUStock);
		dest.writeInt(is_sel);
		dest.writeDouble(SKUPrice);
	}

	/**
	 * Rebuilds a ProductSku by reading back in exactly the order writeToParcel wrote: two strings,
	 * two ints, a string, two ints, then a double.
	 */
	public static final Parcelable.Creator<ProductSku> CREATOR = new Parcelable.Creator<ProductSku>() {
		public ProductSku createFromParcel(Parcel in) {
			ProductSku info = new ProductSku();
			info.PrlName1 = in.readString();
			info.PrlName2 = in.readString();
			info.Id = in.readInt();
			info.ProductId = in.readInt();
			info.SKUImage = in.readString();
			info.SKUStock = in.readInt();
			info.is_sel = in.readInt();
			info.SKUPrice = in.readDouble();
			return info;
		}

		public ProductSku[] newArray(int size) {
			return new ProductSku[size];
		}
	};
}
