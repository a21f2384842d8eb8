/*
 * Holds a category entry parsed from a fastjson object, plus a selected flag for UI state that
 * never comes from JSON.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

public class CtgrInfo {
	private boolean selected = false;
	public String CtgrImg = "";
	public String CtgrName = "";
	public String CtgrSrl = "";
	public String badge = "0";
	public boolean isOk = true;

	public CtgrInfo() {
		isOk = true;
	}

	public CtgrInfo(JSONObject jObj) {
		try {
			// The JSON key is "CtgrImage" but it is stored in CtgrImg.
			CtgrImg = jObj.getString("CtgrImage");
			CtgrName = jObj.getString("CtgrName");
			CtgrSrl = jObj.getString("CtgrSrl");
			// badge defaults to "0" when the JSON is never read.
			badge = jObj.getString("badge");
		} catch (Exception e) {
			isOk = false;
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean _selected) {
		this.selected = _selected;
	}

}
