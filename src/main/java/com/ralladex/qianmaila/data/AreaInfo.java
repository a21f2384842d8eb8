/*
 * Parses an area and its child areas from a fastjson object into Serializable records. The outer
 * constructor reads Id and AreaName, then builds a ChildAreaInfo for each element of "childList"
 * and keeps only the children that parsed without error.
 */
package com.ralladex.qianmaila.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    public String Id = "";
    public String AreaName = "";
    
    public ArrayList<ChildAreaInfo> childList = new ArrayList<ChildAreaInfo>();
    
    public Boolean isOk  = true;

    public AreaInfo(){
        recycle();
    }
    
    public AreaInfo(JSONObject jObj){
        try{
            Id = jObj.getString("Id");      
            AreaName = jObj.getString("AreaName");  
            
            JSONArray childArr = jObj.getJSONArray("childList");
            // A missing "childList" leaves the list empty without marking the area as failed.
            if ( childArr != null) {
                for ( int i = 0; i < childArr.size(); i ++) {
                    // An element that is not a JSONObject throws ClassCastException, which stops
                    // the loop and sets the outer isOk to false; children added before it stay in
                    // the list.
                    ChildAreaInfo item = new ChildAreaInfo((JSONObject)childArr.get(i));
                    if ( item.isOk ) {
                        childList.add(item);
                    }
                }
            }
        }catch(Exception e){
            isOk = false;
        }       
    } 
    
    /**
     * Resets Id, AreaName and isOk; childList is not touched here.
     */
    public void recycle(){
        Id = "";      
        AreaName = "";      
        
        isOk = true;
    }
    
    /**
     * Non-static inner class, so each child holds a reference to its enclosing AreaInfo;
     * serializing a child therefore also serializes that AreaInfo.
     */
    public class ChildAreaInfo implements Serializable {
        public String Id = "";
        public String AreaName = "";
        
        public Boolean isOk  = true;
        
        public ChildAreaInfo(){
            recycle();
        }
        
        public ChildAreaInfo(JSONObject jObj){
            try{
                Id = jObj.getString("Id");      
                AreaName = jObj.getString("AreaName");  
            }catch(Exception e){
                isOk = false;
            }       
        } 
        
        public void recycle(){
            Id = "";      
            AreaName = "";      
            
            isOk = true;
        }
    }
    
}
