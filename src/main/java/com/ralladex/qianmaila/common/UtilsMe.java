/*
 * Keeps the app's login session, user profile, delivery address, screen metrics, cached JSON text
 * and assorted flags in Android SharedPreferences through static setter and getter pairs. It also
 * creates the cache folders, builds image, crop and video addresses, and maps shop kind and
 * product type codes to an order detail screen type. Most pairs use the "preference_maila" file.
 * The generic typed accessors and the menu kind list use PREF_KEY, a separate file, so a value
 * written through one group is never seen by the other. setUserInfo fills the profile fields after
 * login and deleteUserinfo blanks them; isLogin reads two of those fields to decide whether a
 * session exists. Each write ends in commit, which blocks until the value is saved.
 */
package com.ralladex.qianmaila.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.data.AppInfo;
import com.ralladex.qianmaila.data.MyInfo;
import com.ralladex.qianmaila.data.ShouyeShopKindInfo;
import com.ralladex.qianmaila.global.GlobalConst;

import java.io.File;
import java.util.ArrayList;

/**
 * Stateless holder of static helpers. Every accessor opens the preference file again through the
 * given Context instead of caching it, so a value is readable right after its setter returns.
 */
public class UtilsMe {
    /**
     * Names the preference file used by the generic typed accessors and the menu kind list. It
     * differs from "preference_maila", which every other accessor here uses.
     */
    public static final String PREF_KEY = "maila";

    /**
     * Makes each cache folder only when it is missing, so calling this on every start is harmless.
     * File.mkdir creates just the last level of a path, so each folder's parent must already
     * exist; CACHE_DIR is made first for that reason.
     */
    public static void initStorage() {
        File f = new File(GlobalConst.CACHE_DIR);
        if (!f.exists()) {
            f.mkdir();
        }
        f = new File(GlobalConst.DIR_TEMP);
        if (!f.exists()) {
            f.mkdir();
        }

        f = new File(GlobalConst.DIR_BANNER);
        if (!f.exists()) {
            f.mkdir();
        }
        f = new File(GlobalConst.DIR_ICON);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    //屏幕宽度
    public static void setScreenW(Context context, int nW) {
        // Screen size is stored once so later code can read it without a Display; width and height
        // are kept under separate keys.
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("my_screen_w_", nW);
        editor.commit();
    }
    public static int getScreenW(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        // Returns 0 until setScreenW has run, so a caller that divides by this value needs the
        // setter to have run first.
        return _pref.getInt("my_screen_w_", 0);
    }

    //屏幕高度
    public static void setScreenH(Context context, int nH) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("my_screen_h_", nH);
        editor.commit();
    }
    public static int getScreenH(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getInt("my_screen_h_", 0);
    }


    //显示密度
    public static void setScreenD(Context context, float nD) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putFloat("my_screen_d_", nD);
        editor.commit();
    }
    public static float getScreenD(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        // Density defaults to 0 rather than 1 when never stored, so scaling by it before
        // setScreenD runs gives zero sizes.
        return _pref.getFloat("my_screen_d_", 0);
    }

    /**
     * Sends a three-part result to a Handler, usually from a worker thread. The receiver reads the
     * Bundle under the same keys "type", "state" and "content". obtainMessage already sets h as
     * the target, and sendMessage queues it, so handling happens later on h's own thread, not in
     * this call.
     */
    public static void gotoHandler(int type, int state, String content, Handler h) {
        Message msg = h.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putInt("state", state);
        b.putString("content", content);
        msg.setData(b);//mes利用Bundle传递数据
        h.sendMessage(msg);
    }

    //首次进入APP时，是否通过过欢迎画面
    public static void setWelcomeTongGuo(Context context) {
        // Only ever stores true; this class has no call that sets the flag back to false.
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putBoolean("welcome_tongguo_", true);
        editor.commit();
    }

    public static boolean getWelcomeTongguo(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        // False until setWelcomeTongGuo has run once on this install.
        boolean isTongguo = _pref.getBoolean("welcome_tongguo_", false);
        return isTongguo;
    }

    //第三方登录方式
    public static void setLoginType(Context context, int nType) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("_third_login_", nType);
        editor.commit();
    }

    public static int getLoginType(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        // 0 is returned when no login type was ever saved.
        int nType = _pref.getInt("_third_login_", 0);
        return nType;
    }

    //第三方登录唯一识别id
    public static void setThirdLoginId(Context context, String strIdx) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putString("_third_login_id_", strIdx);
        editor.commit();
    }

    public static String getThirdLoginId(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        // Empty string means no third-party id is stored; deleteUserinfo also writes "" here.
        String strIdx = _pref.getString("_third_login_id_", "");
        return strIdx;
    }

    /**
     * A null value is skipped, not stored, so null never clears the field; deleteUserinfo clears
     * it by passing "". The same guard appears in most string setters below.
     */
    public static void setAccount(Context context, String strValue) {
        if(strValue != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_account", strValue);
            editor.commit();
        }
    }
    public static String getAccount(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        // Returns "" both for a never-set account and for one cleared by deleteUserinfo.
        return _pref.getString("key_user_account", "");
    }


    /**
     * Saved under "key_user_password" with the same null guard as setAccount; deleteUserinfo
     * blanks it with "".
     */
    public static void setPass(Context context, String strValue) {
        if(strValue != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_password", strValue);
            editor.commit();
        }
    }
    public static String getPass(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_password", "");
    }

    /**
     * setUserInfo and deleteUserinfo never touch this key, so it keeps its value across logout.
     */
    public static void setOpenId(Context context, String strValue) {
        if(strValue != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_openid", strValue);
            editor.commit();
        }
    }
    public static String getOpenId(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_openid", "");
    }
    /**
     * The uid is half of the isLogin test; the other half is the value from setAuth.
     */
    public static void setUid(Context context, String strUid) {
        if(strUid != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_id", strUid);
            editor.commit();
        }
    }
    /**
     * "" means no user; isLogin treats that as logged out.
     */
    public static String getUid(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_id", "");
    }
    public static void setUName(Context context, String strVal) {
        if(strVal != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_name", strVal);
            editor.commit();
        }
    }
    public static String getUName(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_name", "");
    }
    //登陆类型
    public static void setUType(Context context, int type) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("key_user_type", type);
        editor.commit();
    }

    public static int getUType(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        int type = _pref.getInt("key_user_type", 0);
        return type;
    }


    //用户头像
    public static void setUImg(Context context, String img) {
        // Unlike the guarded setters, a null img is passed to the editor, and Android's editor
        // treats a null string as a removal, so getUImg then gives "".
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putString("key_user_img", img);
        editor.commit();
    }

    public static String getUImg(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        String img = _pref.getString("key_user_img", "");
        return img;
    }

    /**
     * Holds the token taken from the "Token" field in setUserInfo; isLogin needs it to be
     * non-empty.
     */
    public static void setAuth(Context context, String strAuth) {
        if(strAuth != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_auth", strAuth);
            editor.commit();
        }
    }
    public static String getAuth(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_auth", "");
    }



    //保存用户默认收货地址信息
    public static void setAddrDetail(Context context, String strParam) {
        // The address fields from here to setDist are all filled by setUserInfo and blanked by
        // deleteUserinfo. Because null is skipped, a missing field in a later login response
        // leaves the earlier value in place.
        if(strParam != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_addrdetail", strParam);
            editor.commit();
        }
    }

    public static String getAddrDetail(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_addrdetail", "");
    }
    public static void setAddress(Context context, String strParam) {
        if(strParam != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_address", strParam);
            editor.commit();
        }
    }

    public static String getAddress(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_address", "");
    }
    public static void setProvince(Context context, String strParam) {
        if(strParam != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_province", strParam);
            editor.commit();
        }
    }

    public static String getProvince(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_province", "");
    }
    public static void setCity(Context context, String strParam) {
        if(strParam != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_city", strParam);
            editor.commit();
        }
    }

    public static String getCity(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_city", "");
    }
    public static void setDist(Context context, String strParam) {
        if(strParam != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_dist", strParam);
            editor.commit();
        }
    }

    public static String getDist(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_dist", "");
    }
    /**
     * Uses key "key_user_sign", which is separate from the "Sign" key that setMyInfo writes.
     */
    public static void setSign(Context context, String strParam) {
        if(strParam != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_sign", strParam);
            editor.commit();
        }
    }

    public static String getSign(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_sign", "");
    }

    /**
     * Two keys hold a name and a mobile number, each set from its own JSON field in setUserInfo.
     */
    public static void setFavorUserName(Context context, String strParam) {
        if(strParam != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_favorusername", strParam);
            editor.commit();
        }
    }

    public static String getFavorUserName(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_favorusername", "");
    }
    public static void setFavorUserMobile(Context context, String strParam) {
        if(strParam != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("key_user_favorusermobile", strParam);
            editor.commit();
        }
    }

    public static String getFavorUserMobile(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("key_user_favorusermobile", "");
    }
    //我的创业信息（佣金)
    public static void setMyInfo(Context context,MyInfo info) {
        // A null info is ignored as a whole. Any null field inside it goes to the editor as a
        // removal, so getMyInfo returns that field's default on the next read. All twelve values
        // go out in one commit, so they are saved together.
        if(info != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("IsAgent", info.IsAgent);
            editor.putString("IsChuangke", info.IsChuangke);
            editor.putString("IsSupplier", info.IsSupplier);
            editor.putString("IsVarify", info.IsVarify);
            editor.putString("Jifen", info.Jifen);
            editor.putString("Money", info.Money);
            editor.putString("Money2", info.Money2);
            editor.putString("PayPassword", info.PayPassword);
            editor.putString("purchaseCount", info.purchaseCount);
            editor.putString("Sign", info.Sign);
            editor.putString("TixianMoney", info.TixianMoney);
            editor.putString("ChuangkeMoney", info.ChuangkeMoney);
            editor.commit();
        }
    }

    /**
     * Always returns a new MyInfo, never null, even when nothing was saved. Amount and count
     * fields default to "0" while flag and text fields default to "", so callers can parse the
     * amounts without a check. For example, on a fresh install Money reads "0" and IsAgent reads
     * "".
     */
    public static MyInfo getMyInfo(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        MyInfo info = new MyInfo();
        info.IsAgent = _pref.getString("IsAgent","");
        info.IsChuangke = _pref.getString("IsChuangke","");
        info.IsSupplier = _pref.getString("IsSupplier","");
        info.IsVarify = _pref.getString("IsVarify","");
        info.Jifen = _pref.getString("Jifen","0");
        info.Money =  _pref.getString("Money","0");
        info.Money2 =  _pref.getString("Money2","0");
        info.PayPassword =  _pref.getString("PayPassword","");
        info.purchaseCount =  _pref.getString("purchaseCount","0");
        info.Sign =  _pref.getString("Sign","");
        info.TixianMoney =  _pref.getString("TixianMoney","0");
        info.ChuangkeMoney =  _pref.getString("ChuangkeMoney","0");
        return info;
    }

    public static void setAppInfo(Context context,AppInfo info) {
        // Stores four fields in one commit under short keys; a null info writes nothing.
        if(info != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("Descript", info.Descript);
            editor.putString("DownPath", info.DownPath);
            editor.putString("Version", info.Version);
            editor.putString("VersionCode", info.VersionCode);
            editor.commit();
        }
    }

    /**
     * Never returns null; each of the four fields reads "" when never saved.
     */
    public static AppInfo getAppInfo(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        AppInfo info = new AppInfo();
        info.Descript = _pref.getString("Descript","");
        info.DownPath = _pref.getString("DownPath","");
        info.Version =  _pref.getString("Version","");
        info.VersionCode =  _pref.getString("VersionCode","");
        return info;
    }

    public static void setMyIDCard(Context context,String IdCard) {
        // No null guard: a null IdCard reaches the editor as a removal, so the getter then returns
        // "".
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putString("IDCard", IdCard);
        editor.commit();
    }

    public static String getMyIDCard(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        String IDCard = _pref.getString("IDCard","");
        return  IDCard;
    }



    /**
     * Copies twelve fields from a login or profile response into their own keys, then keeps the
     * whole object as text under USER_INFO_JSON_STR. Each setter commits on its own, so an
     * exception part way through leaves the earlier fields saved and the later ones unchanged.
     * fastjson's getString gives null for an absent key, and the guarded setters skip null, so a
     * missing field keeps its old value. Account, password, open id and user type are not written
     * here.
     */
    static public boolean setUserInfo(Context context, JSONObject jObj) {
        boolean result = false;

        try {
            setUid(context, jObj.getString("UserId"));
            setUName(context, jObj.getString("UserName"));
            setAuth(context, jObj.getString("Token"));
            setUImg(context, jObj.getString("UserImage"));

            setAddrDetail(context,jObj.getString("AddrDetail"));
            setAddress(context, jObj.getString("Address"));
            setProvince(context, jObj.getString("Province"));
            setCity(context,jObj.getString("City"));
            setDist(context,jObj.getString("Dist"));
            setSign(context,jObj.getString("Sign"));
            setFavorUserName(context,jObj.getString("FavorUserName"));
            setFavorUserMobile(context,jObj.getString("FavorUserMobile"));

            // The full JSON snapshot is written last, after all single fields have committed.
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("USER_INFO_JSON_STR", jObj.toString());
            editor.commit();

            // Reached only when no setter threw. A null jObj throws at the first getString,
            // nothing is written, and false is returned.
            result = true;
        }catch(Exception e) {

        }

        return result;
    }

    // 退出登录，删除用户信息
    static public void deleteUserinfo(Context context) {
        setAccount(context, "");
        setUid(context, "");
        setUName(context, "");
        setAuth(context, "");
        setThirdLoginId(context, "");
        setPass(context, "");
        setAddrDetail(context,"");
        setAddress(context, "");
        setProvince(context, "");
        setCity(context,"");
        setDist(context,"");
        setSign(context,"");
        setFavorUserName(context,"");
        setFavorUserMobile(context,"");

        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putString("USER_INFO_JSON_STR", "");
        editor.commit();
    }
    // 判断是否登录
    // 若uid和权限都不为空，则说明已经登录过
    static public boolean isLogin(Context context) {
        // Both uid and auth must be non-empty. For example, uid "12" with an empty token gives
        // false, and after deleteUserinfo both are "" so the result is false.
        if ((getUid(context).equals("") || getAuth(context).equals(""))) {
            return false;
        } else {
            return true;
        }
    }

    // --[start]第三方登录时的弹出框显示与否--------
    public static void setOtherLoginDlgShow(Context context, boolean bShow) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        // Stored as given; the getter's default of false applies until this has run once.
        editor.putBoolean("pref_other_login_dlg_show", bShow);
        editor.commit();
    }
    public static boolean isOtherLoginDlgShow(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        boolean bShow = _pref.getBoolean("pref_other_login_dlg_show", false);
        return bShow;
    }
    // --[end]第三方登录时的弹出框显示与否--------

    // 记录用户GPS经纬度
    public static void setUserLocation(Context context, float lat, float lon) {
        // Latitude and longitude go out in one commit, so a read never sees a new latitude paired
        // with an old longitude. A failure is only printed, and the previous pair stays.
        try {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putFloat("userLat", lat);
            editor.putFloat("userLon", lon);
            editor.commit();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    public static double getUserLat(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        // Stored as float and widened to double here, so only about seven significant digits
        // survive. A value of 31.2345678 comes back close to it but not exact. Both getters return
        // 0 when no location was saved.
        double lat = _pref.getFloat("userLat", 0);
        return lat;
    }
    public static double getUserLon(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        double lon = _pref.getFloat("userLon", 0);
        return lon;
    }

    //----[start]用户地址信息--------
    public static void setUArea(Context context, String strId, String strVal) {
        // Id and display value are written only as a pair in one commit, so a null in either
        // argument stores nothing and the two keys stay matched.
        if(strId != null && strVal != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("pref_user_area_id", strId);
            editor.putString("pref_user_area_value", strVal);
            editor.commit();
        }
    }
    public static String getUAreaId(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("pref_user_area_id", "");
    }
    public static String getUAreaName(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getString("pref_user_area_value", "");
    }
    //----[end]用户地址信息--------

    //----[start]热门城市列表--------
    public static void setHotCityList(Context context, String strJsonVal) {
        if(strJsonVal != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("pref_hot_city_list", strJsonVal);
            editor.commit();
        }
    }
    public static String getHotCityList(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        // Defaults to "{}", an empty JSON object, so a caller can parse the result before any list
        // was saved.
        return _pref.getString("pref_hot_city_list", "{}");
    }
    //----[end]热门城市列表--------

    //----[start]首页动态页内容--------
    public static void setHomePage(Context context, String strJsonVal) {
        if(strJsonVal != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("pref_home_page", strJsonVal);
            editor.commit();
        }
    }
    public static String getHomPage(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        // Same "{}" default as the hot city list. The getter name differs from the setter name and
        // is spelled as shown.
        return _pref.getString("pref_home_page", "{}");
    }
    //----[end]首页动态页内容--------

    //----[start]搜索记录列表--------
    public static void setSousuoJilu(Context context, String strJsonVal) {
        if(strJsonVal != null) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("search_record_json", strJsonVal);
            editor.commit();
        }
    }
    public static String getSousuoJilu(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        // Defaults to "[]" because search records are kept as a JSON array, unlike the object
        // defaults above.
        return _pref.getString("search_record_json", "[]");
    }
    //----[end]搜索记录列表--------

    //----[start]拼桌参与方式
    public static String getPinzhuoCanyuFangshi(int ntype) {
        // Codes 1 to 4 pick the label at index ntype-1; for example, 3 returns the third entry.
        // Any other code, such as 0 or 5, falls through and returns "".
        String result = "";

        try {
            final String [] strFangshi = {"我买单", "你请客", "AA制", "免费发起"};
            if(ntype == 1) {
                return strFangshi[0];
            }

            if(ntype == 2) {
                return strFangshi[1];
            }

            if(ntype == 3) {
                return strFangshi[2];
            }

            if(ntype == 4) {
                return strFangshi[3];
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    //----[end]拼桌参与方式

    //----[start]系统消息条数
    public static void setXitongXiaoxiCnt(Context context, int nCnt) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("pref_xitong_xiaoxi_count", nCnt);
        editor.commit();
    }

    /**
     * Reads the stored count and writes it back plus one. For example, 4 becomes 5, and a count
     * never set starts from 0 and becomes 1.
     */
    public static void addXitongXiaoxiCnt(Context context) {
        int nCnt = getXitongXiaoxiCnt(context);
        setXitongXiaoxiCnt(context, nCnt+1);
    }

    public static int getXitongXiaoxiCnt(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", Context.MODE_PRIVATE);
        int result =  _pref.getInt("pref_xitong_xiaoxi_count", 0);

        return result;
    }
    //----[end]系统消息条数

    public static String getFilePathFromUrl(String strDir, String strImgUrl) {
        // Joins the folder and the file name with no separator in between, so strDir must already
        // end with one. For example, "/cache/icon/" plus "a.png" gives "/cache/icon/a.png".
        return String.format("%s%s", strDir, Utils.getFileNameExtFromUrl(strImgUrl));
    }

    public static String getImgUrl(String path) {
        // Any path that contains "http" anywhere is treated as a full address and returned
        // unchanged; otherwise the fixed app base is put in front. A null path throws
        // NullPointerException at contains.
        if (!path.contains("http")) {
            path = String.format("%s%s", "http://app.shop-sample.example/app/", path);
        }
        return path;
    }

    public static String getCropUrl(String path, int w, int h) {
        // A zero width or height means no cropping is wanted, so the plain image address is
        // returned.
        if (w == 0 || h == 0) {
            return getImgUrl(path);
        }
        String crop = "http://app.shop-sample.example/app/genaralAPI/getCropImage";
        // The full image address goes into the url query parameter as it stands; a relative path
        // first gets the same base prefix that getImgUrl uses.
        if (path.contains("http")) {
            path = String.format("%s?url=%s&w=%d&h=%d", crop, path, w, h);
        } else {
            path = String.format("%s?url=%s%s&w=%d&h=%d", crop, "http://app.shop-sample.example/app/", path, w, h);
        }
        return path;
    }

    public static String getCropUrl(String path, int type) {
        // Null gives "" here, unlike getImgUrl, which would throw on null.
        if (path == null) {
            return "";
        }
        int w = 0;
        int h = 0;
        // Type codes map to fixed sizes: 0 is 750x320, 1 is 750x410, 7 is 240x180, and 2 to 6 are
        // squares of 100 to 500. The codes are distinct, so the order of the checks does not
        // change the result.
        if (type == 0) {
            w = 750;
            h = 320;
        } else if (type == 1) {
            w = 750;
            h = 410;
        } else if (type == 7) {
            w = 240;
            h = 180;
        }else if (type == 2) {
            w = 100;
            h = 100;
        }else if (type == 3) {
            w = 200;
            h = 200;
        }else if (type == 4) {
            w = 300;
            h = 300;
        }else if (type == 5) {
            w = 400;
            h = 400;
        }else if (type == 6) {
            w = 500;
            h = 500;
        }
        // An unknown type, such as 8 or -1, leaves both sizes at 0 and returns the uncropped
        // address.
        if (w == 0 || h == 0) {
            return getImgUrl(path);
        }
        String crop = "http://app.shop-sample.example/app/genaralAPI/getCropImage";
        if (path.contains("http")) {
            path = String.format("%s?url=%s&w=%d&h=%d", crop, path, w, h);
        } else {
            path = String.format("%s?url=%s%s&w=%d&h=%d", crop, "http://app.shop-sample.example/app/", path, w, h);
        }
        return path;
    }

    public static String getVideoUrl(String path) {
        // Always adds the base prefix, even to a path that is already a full address, unlike
        // getImgUrl.
        return String.format("%s%s", "http://app.shop-sample.example/app/", path);
    }

    // 根据店铺类型和商品类型决定订单详情页的类型
    public static int getDingdanXiangqingActivtyType(int ShopKindId,int ProductType) {

        // Type 1 covers shop kinds 1 and 3 with product types 0 to 2, and kinds 5, 10 and 6 with
        // product type 0. Each pair appears in only one group, so the order of the checks does not
        // matter.
        if ((ShopKindId == 1 && ProductType==0) || (ShopKindId == 1 && ProductType==1) || (ShopKindId == 1 && ProductType==2) ||
                (ShopKindId == 3 && ProductType==0) || (ShopKindId == 3 && ProductType==1) || (ShopKindId == 3 && ProductType==2) ||
                (ShopKindId == 5 && ProductType==0) || (ShopKindId == 10 && ProductType==0) || (ShopKindId == 6 && ProductType==0) )
        {
            return 1;
        }

        // Kinds 2, 7, 9 and 20 give 2 only when the product type is 0; for example, (7,1) matches
        // nothing and returns 0.
        if ((ShopKindId == 2 && ProductType==0) || (ShopKindId == 7 && ProductType==0) || (ShopKindId == 9 && ProductType==0) || (ShopKindId == 20 && ProductType==0) )
        {
            return 2;
        }

        if (ShopKindId == 4 && ProductType==0)
        {
            return 3;
        }

        // Product type 3 splits by shop kind: (1,3) gives 4 and (3,3) below gives 5.
        if (ShopKindId == 1 && ProductType==3)
        {
            return 4;
        }

        if (ShopKindId == 3 && ProductType==3)
        {
            return 5;
        }

        // 0 is returned for every pair not listed above, such as (4,1) or (8,0).
        return 0;
    }

    //----view静态boolean属性存取
    public static boolean getBooleanPreferences(Context context, String name) {
        // Reads from the PREF_KEY file, not "preference_maila". A null context or an unset key
        // gives false.
        boolean result = false;
        if (context != null) {
            SharedPreferences mySharedPreferences = context.getSharedPreferences(PREF_KEY, Activity.MODE_PRIVATE);
            if (mySharedPreferences != null) {
                result = mySharedPreferences.getBoolean(name, false);
            }
        }
        return result;
    }

    public static boolean getBooleanPreferences1(Context context, String name) {
        // Same lookup as getBooleanPreferences but defaults to true, both for an unset key and for
        // a null context, so one stored flag can read differently through the two methods until it
        // has been written.
        boolean result = true;
        if (context != null) {
            SharedPreferences mySharedPreferences = context.getSharedPreferences(PREF_KEY, Activity.MODE_PRIVATE);
            if (mySharedPreferences != null) {
                result = mySharedPreferences.getBoolean(name, true);
            }
        }
        return result;
    }

    public static void putBooleanPreferences(Context context, String name, boolean value) {
        // A null context makes this a silent no-op, so nothing is stored and no error is raised.
        if (context != null) {
            SharedPreferences mySharedPreferences = context.getSharedPreferences(PREF_KEY, Activity.MODE_PRIVATE);
            if (mySharedPreferences != null) {
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putBoolean(name, value);
                editor.commit();
            }
        }
    }
    //----view静态boolean属性存取

    //----view静态string属性存取
    public static String getStringPreferences(Context context, String name) {
        // A null context returns "" before any file is opened; an unset key also gives "".
        String result = "";
        if (context == null) {
            return result;
        }
        SharedPreferences mySharedPreferences = context.getSharedPreferences(PREF_KEY, Activity.MODE_PRIVATE);
        if (mySharedPreferences != null) {
            result = mySharedPreferences.getString(name, "");
        }
        return result;
    }

    public static void putStringPreferences(Context context, String name, String value) {
        if (context != null) {
            SharedPreferences mySharedPreferences = context.getSharedPreferences(PREF_KEY, Activity.MODE_PRIVATE);
            if (mySharedPreferences != null) {
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putString(name, value);
                editor.commit();
            }
        }
    }
    //----view静态string属性存取

    //----view静态int属性存取
    public static int getIntPreferences(Context context, String name) {
        // 0 is returned both for a null context and for a key never written.
        int result = 0;
        if (context != null) {
            SharedPreferences mySharedPreferences = context.getSharedPreferences(PREF_KEY, Activity.MODE_PRIVATE);
            if (mySharedPreferences != null) {
                result = mySharedPreferences.getInt(name, 0);
            }
        }
        return result;
    }

    public static void putIntPreferences(Context context, String name, int value) {
        // Writes an int under any caller-chosen key in the PREF_KEY file; a null context writes
        // nothing.
        if (context != null) {
            SharedPreferences mySharedPreferences = context.getSharedPreferences(PREF_KEY, Activity.MODE_PRIVATE);
            if (mySharedPreferences != null) {
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putInt(name, value);
                editor.commit();
            }
        }
    }
    //----view静态int属性存取

    //----[头部活动列表]头部活动展示列表（JSONArray存储）
    static public boolean setMenuKindList(Context context, String jString) {
        boolean result = false;

        // Stores the JSON text unparsed in the PREF_KEY file. The result reflects only whether an
        // exception was thrown, for example from a null context, in which case false is returned.
        try {
            SharedPreferences _pref = context.getSharedPreferences(PREF_KEY, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("MENU_KIND_JSON_STR", jString);
            editor.commit();
            result = true;
        }catch(Exception e) {

        }
        return result;
    }

    static public ArrayList<ShouyeShopKindInfo> getMenuKindList(Context context) {
        ArrayList<ShouyeShopKindInfo> menuKindList = new ArrayList<ShouyeShopKindInfo>();

        try {
            SharedPreferences _pref = context.getSharedPreferences(PREF_KEY, Activity.MODE_PRIVATE);
            // An empty string is the default, and fastjson parses empty text to null, so
            // jArr.size() then throws and the catch returns the empty list.
            String strInfo = _pref.getString("MENU_KIND_JSON_STR", "");

            // Text that holds a JSON object instead of an array fails this cast, and the caller
            // again gets an empty list.
            JSONArray jArr = (JSONArray)JSONObject.parse(strInfo);
            for(int i=0; i<jArr.size(); i++) {
                // If building one element throws, the elements already added stay in the list and
                // the rest are skipped.
                menuKindList.add(new ShouyeShopKindInfo((JSONObject)jArr.get(i)));
            }

        }catch(Exception e) {

        }

        return menuKindList;
    }
    //----[头部活动列表]头部活动展示列表（JSONArray存储）

    //----[start]取消支付订单时间
    public static void setCancelTime(Context context, long strParam) {
        // A zero time is never stored, so this setter cannot reset the value to 0. getCancelTime
        // returns 0 only when nothing was ever saved.
        if(strParam != 0) {
            SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putLong("key_cancel_time", strParam);
            editor.commit();
        }
    }

    public static long getCancelTime(Context context) {
        SharedPreferences _pref = context.getSharedPreferences("preference_maila", context.MODE_PRIVATE);
        return _pref.getLong("key_cancel_time", 0);
    }
}
