/*
 * Gathers app-wide constants: page sizes, key and prefix strings, two notice messages, and the
 * database and asset file names.
 */
package com.ralladex.qianmaila.data;

public class Macro {
	public static final int PAGE_FIRST_SIZE = 6;
	public static final int PAGE_SIZE = 20;
	public static final String KEY_LIUBULIU_GETUI_CID = "maila_getui_cid";
	public static final String ALIAS_PREFIX = "maila_";
	
	// 正在加载
	private static String NOTICE_WAIT = "正在加载";
	
	// 数据库错误。
	private static String NOTICE_DATABASE_ERROR = "数据库错误。";

	/**
	 * DB_NAME and ASSETS_NAME are not final and share one value, so either can be reassigned on
	 * its own at runtime.
	 */
	public static String DB_NAME = "maila.db";
	
	public static String ASSETS_NAME = "maila.db";
}
