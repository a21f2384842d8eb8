/*
 * Holds a bank list entry (Id, image, name) parsed from a fastjson object; isOk becomes false if
 * parsing throws.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BankListInfo implements Serializable{
    public String Id = "";
    public String BankImage = "";
    public String BankName = "";

    public Boolean isOk  = true;

    public BankListInfo(){
        recycle();
    }
    
    /**
     * Reads in the order Id, image, name; after a failure, the fields already read are kept.
     */
    public BankListInfo(JSONObject jObj){
        try{
            Id = jObj.getString("Id"); 
            BankImage = jObj.getString("BankImage");
            BankName = jObj.getString("BankName");
        }catch(Exception e){
            isOk = false;
        }       
    } 
    
    public void recycle(){
        BankImage = "";      
        BankName = "";   
        Id = "";

        isOk = true;
    }
}
