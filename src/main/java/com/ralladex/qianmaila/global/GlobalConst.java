package com.ralladex.qianmaila.global;

import android.os.Environment;

/**
 * 本地存储目录. DIR_TEMP, DIR_BANNER and DIR_ICON lie inside CACHE_DIR (UtilsMe.initStorage
 * creates CACHE_DIR first); each ends with a separator, so a file name is simply appended.
 */
public class GlobalConst {
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qianmaila/";
    public static final String DIR_TEMP = CACHE_DIR + "temp/";
    public static final String DIR_BANNER = CACHE_DIR + "banner/";
    public static final String DIR_ICON = CACHE_DIR + "icon/";
}
