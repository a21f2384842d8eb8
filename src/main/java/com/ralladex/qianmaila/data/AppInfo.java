/*
 * Holds app version data (code, download path, version, description) parsed from a fastjson
 * object; isOk turns false if parsing throws.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AppInfo implements Serializable {

    public String VersionCode = "";
    public String DownPath = "";
    public String Version = "";
    public String Descript = "";

    public boolean isOk = true;

    public AppInfo() {
        recycle();
    }

    /**
     * Any exception, including a null jObj, only sets isOk to false; fields already read are kept.
     */
    public AppInfo(JSONObject jObj) {
        try {
            VersionCode = jObj.getString("VersionCode");
            DownPath = jObj.getString("DownPath");
            Version = jObj.getString("Version");
            Descript = jObj.getString("Descript");

        } catch (Exception e) {
            isOk = false;
        }
    }

    public void recycle() {
        VersionCode = "";
        DownPath = "";
        Version = "";
        Descript = "";

        isOk = true;
    }

}
