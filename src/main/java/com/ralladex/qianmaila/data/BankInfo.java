/*
 * Holds one bank card record parsed from a fastjson object. BankId and Id default to "0" and the
 * other fields to "". isOk becomes false if parsing throws.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BankInfo implements Serializable{
    
    public String BankId = "0";
    public String BankImage = "";
    public String BankName = "";
    public String CardNum = "";
    public String CardType = "";
    public String IDCard = "";
    public String Id = "0";
    public String UserName = "";
    
    public Boolean isOk  = true;

    public BankInfo(){
        recycle();
    }
    
    /**
     * A null jObj or a failing read sets isOk to false; fields read before the failure keep their
     * new values, and the rest keep their defaults.
     */
    public BankInfo(JSONObject jObj){
        try{
            BankId = jObj.getString("BankId"); 
            BankImage = jObj.getString("BankImage");
            BankName = jObj.getString("BankName");
            CardNum = jObj.getString("CardNum");
            CardType = jObj.getString("CardType");
            IDCard = jObj.getString("IDCard");
            Id = jObj.getString("Id");
            UserName = jObj.getString("UserName");
        }catch(Exception e){
            isOk = false;
        }       
    } 
    
    /**
     * Restores the defaults, including "0" for BankId and Id, so that a reused instance matches a
     * freshly built one.
     */
    public void recycle(){
        BankId = "0";      
        BankImage = "";   
        BankName = "";  
        CardNum = "";
        CardType = "";
        IDCard = "";
        Id = "0";
        UserName = "";
        
        isOk = true;
    }
    
  
    
}
