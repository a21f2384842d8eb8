/*
 * Holds process-wide state in static fields: the shared DBAdapter, the save path and the Wi-Fi
 * image flags. Also gathers helpers for copying files, parsing server replies, rounding amounts
 * and releasing view drawables. Number, keyboard and dp helpers pass straight through to Utils,
 * and preference and handler helpers to UtilsMe. setCachePath runs from a base screen's onCreate
 * when no screen width has been stored yet.
 */
package com.ralladex.qianmaila.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.db.DBAdapter;
import com.ralladex.qianmaila.global.GlobalConst;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * App-wide state (open database, cache folder, image-on-Wi-Fi flags) and helpers. The number and
 * keyboard helpers it shares with Utils, and the preference and handler helpers it shares with
 * UtilsMe, are handed on to those.
 */
public class MyUtil {
    /**
     * Null until a base screen's onCreate opens it; from then on, every reader of this field gets
     * that same open adapter.
     */
    public static DBAdapter dbAdp = null;
    // 文件保存目录 (以分隔符结尾)
    public static String cache_path = GlobalConst.DIR_TEMP;
    public static boolean wifiConnected = false;
    public static boolean picOnlyOnWifi = false;
    public static boolean page_f;

    /**
     * Stores the screen size and density (UtilsMe.getScreenW/H/D) and makes sure the save folder
     * exists.
     */
    public static void setCachePath(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        UtilsMe.setScreenW(context, dm.widthPixels);
        UtilsMe.setScreenH(context, dm.heightPixels);
        UtilsMe.setScreenD(context, dm.density);
        cache_path = getSavePath(context);
    }

    public static String getSavePath(Context context) {
        // initStorage is called for its side effect; the returned path is always
        // GlobalConst.DIR_TEMP.
        UtilsMe.initStorage();
        return GlobalConst.DIR_TEMP;
    }

    public static void copy(String src, String dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out;
        try {
            out = new FileOutputStream(dst);
        } catch (IOException e) {
            // If the output cannot be opened, the input is closed here before rethrowing, because
            // the stream copy that would close it is never reached.
            in.close();
            throw e;
        }
        copy(in, out);
    }

    /** Copies in to out and closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            // The nested finally closes in even when closing out throws.
            try {
                out.close();
            } finally {
                in.close();
            }
        }
    }

    // 安全存储 (个推 cid 等), 文件 "maila_secure"
    public static String readSecurePrefer(Context context, String key) {
        return context.getSharedPreferences("maila_secure", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void writeSecurePrefer(Context context, String key, String value) {
        // commit writes synchronously and blocks until the value is saved, unlike apply.
        context.getSharedPreferences("maila_secure", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    //----[start]服务器数据转换
    /** The JSON object of a reply body, or null when the body is empty or not a JSON object. */
    public static JSONObject parseReply(byte[] body) {
        try {
            // Uses the platform default charset. Any decoding or parsing exception becomes null,
            // which postMap then treats as a server failure.
            return body == null ? null : JSONObject.parseObject(new String(body));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStrFromObj(Object obj) {
        return Utils.getStringFromObj(obj);
    }

    public static int getIntFromObj(Object obj) {
        // Numbers from fastjson are truncated by intValue. Anything else goes through its string
        // form, so "12.7" reads as 12 through the double fallback and null reads as 0.
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        return Utils.getIntFromString(getStrFromObj(obj));
    }

    public static int getIntFromString(String str) {
        return Utils.getIntFromString(str);
    }

    public static long getLongFromString(String str) {
        return Utils.getLongFromString(str);
    }

    public static float getFloatFromString(String str) {
        return Utils.getFloatFromString(str);
    }

    public static double getDoubleFromString(Object obj) {
        return Utils.getDoubleFromString(getStrFromObj(obj));
    }

    public static ArrayList<String> convertArrayList(String[] arr) {
        // Arrays.asList is fixed-size; copying it into a new ArrayList makes the result growable.
        // A null array throws NullPointerException.
        return new ArrayList<String>(Arrays.asList(arr));
    }
    //----[end]服务器数据转换

    //----[start]金额: 保留 n 位小数 (四舍五入)
    public static String getString(double val, int n) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 rounds
        // half-up to "2.68". new BigDecimal(2.675) would give 2.67 instead. toPlainString avoids
        // exponent notation.
        return BigDecimal.valueOf(val).setScale(n, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String getString(String val, int n) {
        return getString(Utils.getDoubleFromString(val), n);
    }

    /**
     * Same result as getString; the N and NN variants differ only in name.
     */
    public static String getStringN(double val, int n) {
        return getString(val, n);
    }

    public static String getStringN(String val, int n) {
        return getString(val, n);
    }

    public static String getStringNN(double val, int n) {
        return getString(val, n);
    }
    //----[end]金额

    // 13812345678 -> 138 1234 5678
    public static String formatPhoneNumber(String phone) {
        // Only 11-character strings are split 3-4-4; null and every other length come back
        // unchanged.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    public static int convertDipToPixels(Context context, int dip) {
        return Utils.convertDPToPixel(context, dip);
    }

    public static void showKeyboard(Context context, EditText et) {
        Utils.showKeyboard(context, et);
    }

    public static void showQuestionView(Context context, String title, String message, String okText, String cancelText,
                                        DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .create().show();
    }

    // 释放界面中所有控件的背景和图片
    public static void nullViewDrawablesRecursive(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are cleared before the group itself.
            for (int i = 0; i < group.getChildCount(); i++) {
                nullViewDrawablesRecursive(group.getChildAt(i));
            }
        }
        // Every view loses its background; ImageViews also lose their image.
        view.setBackgroundDrawable(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    public static void gotoHandler(int type, int state, String content, Handler h) {
        UtilsMe.gotoHandler(type, state, content, h);
    }

    public static void putBooleanPreferences(Context context, String name, boolean value) {
        UtilsMe.putBooleanPreferences(context, name, value);
    }
}
