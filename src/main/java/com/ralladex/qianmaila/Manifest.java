package com.ralladex.qianmaila;

public final class Manifest {
    
    /**
     * The permission string ends with this app's package name, com.ralladex.qianmaila.
     */
    public static final class permission {       
            
        /**
         * 个推推送平台的权限
         */
        public static final String qianmaila = "getui.permission.GetuiService."
                + "com.ralladex.qianmaila";
        
    }
    
}
