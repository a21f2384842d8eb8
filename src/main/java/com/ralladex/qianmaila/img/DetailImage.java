/*
 * Holds one product image reference and its rate, filled from a fastjson object and passed between
 * Android components as a Parcelable.
 */
package com.ralladex.qianmaila.img;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.common.MyUtil;

public class DetailImage implements Parcelable {
	public String ProductImage="";
	public double ImageRate=0.0;

	public static final Creator<DetailImage> CREATOR = new Creator<DetailImage>() {
		// Reads the fields in the same order that writeToParcel writes them, string then double.
		// Changing one order without the other corrupts the values.
		public DetailImage createFromParcel(Parcel source) {
			DetailImage info = new DetailImage();
			info.ProductImage = source.readString();
			info.ImageRate = source.readDouble();
			return info;
		}

		public DetailImage[] newArray(int size) {
			return new DetailImage[size];
		}
	};

	public void setPropertys(JSONObject jo){
		// A null object leaves the empty-string and 0.0 defaults in place.
		if(jo!=null){
			ProductImage = MyUtil.getStrFromObj(jo.get("ProductImage"));
			ImageRate =	MyUtil.getDoubleFromString(jo.get("ImageRate"));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ProductImage);
		dest.writeDouble(ImageRate);
	}
}
