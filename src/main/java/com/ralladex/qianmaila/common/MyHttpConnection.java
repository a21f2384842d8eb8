/*
 * Holds the integer request codes that callers pass as type to postMap or uploadImg. The same code
 * comes back as flag in HandlerCallBack and HandlerDone, so one handler can switch on which
 * request finished. The codes are never sent to the server: postMap posts only the URL suffix and
 * the parameters. The values are spread over 1–34, 100–124, 200–246 and 500–502 and are not
 * declared in numeric order.
 */
package com.ralladex.qianmaila.common;

public class MyHttpConnection {
	/**
	 * These are static final int compile-time constants, so Java inlines them into the classes
	 * that use them. Changing a value therefore needs those classes recompiled as well.
	 */
	public static final int getPhoneCode = 203;
	public static final int updateUserMobile = 204;
	public static final int confirmUserPass = 205;
	public static final int getReceiveAddressList = 202;
	public static final int setUserPass = 206;
	public static final int setReceiveAddress = 207;
	/**
	 * Only the value matters, never the position in this list. Before adding or renumbering a
	 * code, search every value in this class, because neighbouring lines do not show which numbers
	 * are taken.
	 */
	public static final int findPassword = 24;
	public static final int loginByCode = 25;
	public static final int weChatLogin = 27;
	public static final int login = 1;
	public static final int register = 2;
	public static final int upload = 3;
	public static final int realNameVerify = 4;
	public static final int getUserVerify = 5;
	public static final int getErWeima = 6;
	public static final int getAgentData = 8;
	public static final int submitAgent = 7;
	public static final int getSupplierData = 10;
	public static final int submitSupplier = 9;
	public static final int getYongjinList = 11;
	public static final int getShopKindList = 12;
	public static final int getShopCartList = 13;
	/**
	 * 117 belongs to the 100–124 range even though it is declared among the low codes.
	 */
	public static final int addToShopCart = 117;
	public static final int updateCartProdCount = 14;
	public static final int deleteShopCartProd = 15;
	public static final int deleteProdFromShopCart = 26;
	public static final int deleteShopFromShopCart = 29;
	public static final int getSubmitOrderData = 16;
	public static final int createOrderNew = 17;
	public static final int getMoneyHistoryList = 18;
	public static final int getPurchaseHistoryList = 19;
	public static final int getPayOrderList = 20;
	public static final int getSystemData = 21;
	public static final int getHtmlData = 22;
	public static final int getMiandanList = 23;
	
	/**
	 * This block holds most of the 200–246 range. More codes in the same range are declared
	 * further down.
	 */
	public static final int getOrderList = 200;
	public static final int updateUserData = 201;
	public static final int getBankCardList = 211;
	public static final int deleteReceiveAddress = 209;
	public static final int getMyMainData = 210;
	public static final int deleteBankCard = 213;
	public static final int saveBankCard = 212;
	public static final int getBankList = 214;
	public static final int logout = 215;
	public static final int orderReceive = 216;
	public static final int cancelOrder = 217;
	public static final int deleteOrder = 218;
	public static final int getRequestMoneyData = 219;
	public static final int requestMoneyOut = 220;
	public static final int getOrderDetail = 221;
	public static final int getUserShopList = 222;
	public static final int getUserFriendList = 223;
	public static final int createPayOrder = 224;
	public static final int getPayOrderState = 225;
	public static final int getFavorShopList = 226;
	public static final int getUserPurchaseList = 227;
	public static final int getPayQRCode = 208;
	//prod
	public static final int getBShopProdKindList = 103;
	public static final int getBShopProductList = 104;
	public static final int getBShopProductDetail = 120;
	public static final int getAShopProdKindList = 112;
	public static final int getAShopProductList = 110;
	public static final int getAShopProductDetail = 116;
	public static final int getShouyeInfo = 100;
	public static final int getProdEvaluateList = 105;
	public static final int setProdEvalZan = 107;
	public static final int getDefaultCity = 102;
	public static final int getSupplierList = 101;
	public static final int getABShopDetail = 106;
	public static final int setSupplierZan = 108;
	public static final int getB2CProductList = 111;
	public static final int getOnlineProductList = 109;
	public static final int getShopFrontList = 113;
	public static final int getHotDistrictList = 114;
	public static final int getSearchWordList = 115;
	public static final int getProductEvalList = 118;
	public static final int getSKUList = 119;
	
	public static final int getShopCartListBySuppId = 123;
	public static final int getNewsList = 124;
	public static final int getNearShopList = 121;
	public static final int setProductZan = 122;
	
	/**
	 * 30–34 continue the low range, which runs from 1 to 34.
	 */
	public static final int getHistoryMoneyList = 31;
	public static final int getHistoryRecomUserList = 32;
	public static final int getHistoryRecomSuppList = 33;
	public static final int getHistoryAgentList = 34;
	public static final int getUserMoneyData = 30;
	
	/**
	 * These codes and the ones below extend the 200–246 range.
	 */
	public static final int getPayTradeNumber = 229;
	public static final int getFavorProdList = 230;
	public static final int setPurchaseToFriend = 228;
	
	public static final int getFenxiangQRCode = 230;
	
	public static final int qianbaoPay = 231;
	public static final int jifenPay = 232;
	public static final int getWeixinPayQRCode = 233;
	public static final int setProductEval = 234;
	public static final int setEvaluate = 235;
	public static final int isCanPay = 236;
	
	public static final int getTixianMoneyHistory = 237;
	public static final int getJifenHistory = 238;
	public static final int getChuangkeData = 239;
	public static final int getPayQRCodeForRcv = 240;
	public static final int getWelcomeImage = 241;
	public static final int getSuppErWeima = 242;
	public static final int setClientId = 243;
	public static final int getProadProductList = 245;
	public static final int getSuppData = 246;
	
	/**
	 * These three sit apart at 500–502, outside every request range above.
	 */
	public static final int PasteRefresh = 500;
	public static final int ShowActionMenu = 501;
	public static final int CloseChatWindow = 502;
}
