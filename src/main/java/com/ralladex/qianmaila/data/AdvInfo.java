/*
 * Holds one advert record parsed from a fastjson object, with empty-string defaults and an isOk
 * flag that reports whether parsing threw.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AdvInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    public String Id = "";
    public String AdvertName = "";
    public String AdvertImage = "";
    public String LinkUrl = "";
    
    public Boolean isOk  = true;

    public AdvInfo(){
        recycle();
    }
    
    /**
     * A null jObj throws on the first read and is caught, leaving isOk false; fields read before a
     * failure keep their parsed values.
     */
    public AdvInfo(JSONObject jObj){
        try{
            Id = jObj.getString("Id");      
            AdvertName = jObj.getString("AdvertName");      
            AdvertImage = jObj.getString("AdvertImage");      
            LinkUrl = jObj.getString("LinkUrl");
                    
        }catch(Exception e){
            isOk = false;
        }       
    } 
    
    /**
     * Restores the empty defaults and clears the failure flag so the instance can be reused.
     */
    public void recycle(){
        Id = "";      
        AdvertName = "";     
        AdvertImage = "";
        LinkUrl = "";      
        
        isOk = true;
    }
    
  
    
}
