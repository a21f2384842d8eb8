/*
 * Holds one product line of an order (invoice flag, count, product id, SKU id, remark) as strings
 * parsed from a fastjson object.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class CreateDingdanProdInfo implements Serializable {

    public String IsFapiao = "";
    public String ProdCount = "";
    public String ProdId = "";
    public String SKUId = "";
    public String UserRemark = "";

    public boolean isOk = true;

    /**
     * Any exception sets isOk to false, and the fields not yet read keep their empty defaults.
     */
    public CreateDingdanProdInfo(JSONObject jObj) {
        try {
            IsFapiao = jObj.getString("IsFapiao");
            ProdCount = jObj.getString("ProdCount");
            ProdId = jObj.getString("ProdId");
            SKUId = jObj.getString("SKUId");
            UserRemark = jObj.getString("UserRemark");
        } catch (Exception e) {
            isOk = false;
        }
    }
}
