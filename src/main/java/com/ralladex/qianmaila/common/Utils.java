/*
 * Stateless helpers that turn server strings into numbers, money and date text, mask phone and
 * card numbers, and read screen and version data. They also post a form over HttpURLConnection and
 * decode, rotate, crop and save images. The number parsers never throw on bad input; they fall
 * back to 0, or -1 for view tags. Both image loaders pass through rotate, which returns the same
 * bitmap when the angle is a multiple of 360.
 */
package com.ralladex.qianmaila.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralladex.qianmaila.global.GlobalConst;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static helpers: numbers and dates from the server's strings, phone and card numbers, screen
 * sizes, keyboard, images on disk. Unparsable or empty numbers read as 0.
 */
public class Utils {

    //----[start]字符串转数字
    public static int getIntFromString(String str) {
        try {
            // A decimal such as "3.9" fails parseInt and is truncated to 3 by the fallback. A
            // value past int range, such as "99999999999", is clamped to Integer.MAX_VALUE by the
            // cast. Null ends as 0 through the fallback's own catch.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return (int) getDoubleFromString(str);
        }
    }

    public static long getLongFromString(String str) {
        try {
            // Unlike getIntFromString there is no decimal fallback, so "3.9" gives 0.
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float getFloatFromString(String str) {
        return (float) getDoubleFromString(str);
    }

    public static double getDoubleFromString(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getStringFromObj(Object obj) {
        return obj == null ? "" : obj.toString();
    }
    //----[end]字符串转数字

    // 金额, 最多两位小数, 去掉末尾的0: 300.0 -> "300", 12.50 -> "12.5"
    public static String getMoneyFromDVal0(double money) {
        // Rounds half-up to cents and then strips zeros. For example, 12.345 becomes 12.35, and
        // 300.0 would become 3E+2, which toPlainString prints as "300".
        BigDecimal val = BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return val.signum() == 0 ? "0" : val.toPlainString();
    }

    public static String getMoney0(double money) {
        return getMoneyFromDVal0(money);
    }

    // 距离(公里): 不足1公里显示米
    public static String getDistance(double km) {
        if (km < 1) {
            // Below 1 km the value is shown in whole metres, e.g. 0.4567 gives "457m". Otherwise
            // it uses one decimal, e.g. 12.34 gives "12.3km".
            return Math.round(km * 1000) + "m";
        }
        return BigDecimal.valueOf(km).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "km";
    }

    // 0..10 写成汉字 (三星), 其他数字不变
    public static String formatInteger(int n) {
        String[] cn = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        // Negative numbers and numbers above 10 print as digits, e.g. 12 gives "12".
        return (n >= 0 && n < cn.length) ? cn[n] : String.valueOf(n);
    }

    //----[start]时间 (毫秒)
    public static long getCurrentMili() {
        return System.currentTimeMillis();
    }

    public static String getDateStringFromMili(long mili) {
        // Formats in the device's default time zone and locale, with a new formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(mili));
    }

    public static String getDateTimeStringFromMili(long mili) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mili));
    }

    public static String getHMStringFromMili(long mili) {
        return new SimpleDateFormat("HH:mm").format(new Date(mili));
    }

    // type 2: 日期和时分, 3: 日期, 其他: 日期和时分秒
    public static String getNormalTime(long mili, int type) {
        if (type == 2) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mili));
        } else if (type == 3) {
            return getDateStringFromMili(mili);
        }
        return getDateTimeStringFromMili(mili);
    }
    //----[end]时间

    //----[start]手机号, 银行卡
    public static boolean checkMobileNO(String mobile) {
        // matches requires the whole string, so spaces or a country prefix fail the check.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    // 13812345678 -> 138****5678
    public static String getStarPhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters; whatever lies between, of any length, becomes
        // exactly four stars.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 银行卡尾号
    public static String getYinhangkahao(String cardNum) {
        if (cardNum == null) {
            return "";
        }
        // A number of 4 characters or fewer is shown whole after the prefix.
        return "尾号" + (cardNum.length() > 4 ? cardNum.substring(cardNum.length() - 4) : cardNum);
    }

    // 6222021234567890 -> **** **** **** 7890
    public static CharSequence getStyledStarCardNum(String cardNum) {
        if (cardNum == null || cardNum.length() <= 4) {
            return cardNum;
        }
        return "**** **** **** " + cardNum.substring(cardNum.length() - 4);
    }
    //----[end]手机号, 银行卡

    // "a.jpg,b.jpg" -> [a.jpg, b.jpg]; empty parts are dropped
    public static ArrayList<String> getStringArrayFromStr(String str) {
        ArrayList<String> arr = new ArrayList<String>();
        if (str != null) {
            // split already drops trailing empty parts; the trim check also drops blank inner
            // ones, so "a, ,b," gives [a, b].
            for (String s : str.split(",")) {
                if (s.trim().length() > 0) {
                    arr.add(s.trim());
                }
            }
        }
        return arr;
    }

    // 中文转拼音 (用于搜索), 不能转换时原样返回
    public static String getENameFromCName(String cName) {
        // android.icu Transliterator is used only from API 29. Below that, or on any error, the
        // input is returned unchanged.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                return android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(cName).replace(" ", "");
            } catch (Throwable e) {
            }
        }
        return cName;
    }

    // "http://host/dir/a.jpg?w=1" -> "a.jpg"
    public static String getFileNameExtFromUrl(String url) {
        String name = url;
        // The query is cut off before looking for the last slash, so slashes inside it do not
        // matter. A string with no slash comes back whole.
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    // 视图 tag 形如 prefix+数字, 返回该数字; 不符合时返回 -1
    public static int getVTagByPreTag(View v, String prefix) {
        return getPosFromTag(v.getTag(), prefix);
    }

    public static int getVTagByPreTag(View v, int key, String prefix) {
        return getPosFromTag(v.getTag(key), prefix);
    }

    private static int getPosFromTag(Object tag, String prefix) {
        // The tag must be a String made of prefix plus an integer. With prefix "pos", "pos12"
        // gives 12, while "pos" or "posx" gives -1.
        if (tag instanceof String && ((String) tag).startsWith(prefix)) {
            try {
                return Integer.parseInt(((String) tag).substring(prefix.length()));
            } catch (NumberFormatException e) {
            }
        }
        return -1;
    }

    public static boolean isValidate(EditText et) {
        return et.getText().toString().trim().length() > 0;
    }

    //----[start]屏幕
    public static int convertDPToPixel(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel for positive dp: 5dp at density 1.5 is 7.5 + 0.5
        // = 8, where plain truncation would give 7.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeightPixel(Context context) {
        // Looks up the framework dimen by name; returns 0 when the resource is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
    //----[end]屏幕

    public static void showToastText(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showKeyboard(Context context, EditText et) {
        // The view is focused first, because the input method attaches to the focused view.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    // 下拉刷新结束 (放到下一帧, 刷新中途调用也能收起)
    public static void postRefreshComplete(final PullToRefreshBase<?> lv) {
        // Runs on the view's message queue after the current work, not inline.
        lv.post(new Runnable() {
            @Override
            public void run() {
                lv.onRefreshComplete();
            }
        });
    }

    //----[start]版本
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
    //----[end]版本

    // 表单方式 POST, 返回应答正文
    public static String postHttpSSL(Context context, String url, List<NameValuePair> params) throws Exception {
        // Both timeouts are 15 seconds, and the form body is encoded as UTF-8. Errors propagate to
        // the caller, including HTTP statuses of 400 and up, where getInputStream throws.
        // disconnect runs in every case.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try {
            OutputStream out = conn.getOutputStream();
            try {
                out.write(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
            } finally {
                out.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    //----[start]图片文件
    // 裁剪结果的保存路径
    public static String getOutputMediaFile(int uid, int type) {
        // The millisecond timestamp keeps repeated crops for the same uid and type from reusing
        // one file name.
        return GlobalConst.DIR_TEMP + "IMG_" + uid + "_" + type + "_" + System.currentTimeMillis() + ".jpg";
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.ralladex.qianmaila.fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    // EXIF 旋转角度: 0, 90, 180, 270
    public static int GetExifOrientation(String path) {
        try {
            // Only the three pure rotations map to an angle; flipped orientations and unreadable
            // files give 0.
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (o == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (o == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (o == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Decodes path in RGB_565, sampled down while the smaller side stays at least nMaxW, turned
     * upright by its EXIF angle and scaled to fit inside viewW x viewH. Null when it can't be read.
     */
    public static Bitmap getSafeDecodeBitmapAndAdjustXYWithRGB_565(String path, int nMaxW, int viewW, int viewH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample while halving still leaves the smaller side at least nMaxW. For
        // 4000x3000 with nMaxW 700: 1500 ≥ 700 gives 2, 750 ≥ 700 gives 4, 375 stops, so the image
        // is decoded at about 1000x750.
        while (Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= nMaxW) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // Rotation comes before fitting, so viewW and viewH apply to the upright image.
        Bitmap bmp = rotate(BitmapFactory.decodeFile(path, opts), GetExifOrientation(path));
        if (bmp == null || viewW <= 0 || viewH <= 0) {
            return bmp;
        }
        float scale = Math.min((float) viewW / bmp.getWidth(), (float) viewH / bmp.getHeight());
        // Only shrinks; a bitmap that already fits is returned as is.
        if (scale >= 1) {
            return bmp;
        }
        return Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * scale)), Math.max(1, (int) (bmp.getHeight() * scale)), true);
    }

    /**
     * Cuts the rectangle (x, y, w, h, in pixels of the upright image) out of the file at path,
     * after turning it by nAngle, scaled down so that neither side exceeds nMaxSize.
     */
    public static Bitmap getBitmapWithRectWithRotation(String path, int x, int y, int w, int h, int nAngle, int nMaxSize) {
        Bitmap bmp = rotate(BitmapFactory.decodeFile(path), nAngle);
        if (bmp == null) {
            return null;
        }
        // The clamps keep the rectangle inside the rotated bitmap and at least 1x1, so
        // createBitmap does not throw; for example, x = -5 becomes 0.
        x = Math.max(0, Math.min(x, bmp.getWidth() - 1));
        y = Math.max(0, Math.min(y, bmp.getHeight() - 1));
        w = Math.max(1, Math.min(w, bmp.getWidth() - x));
        h = Math.max(1, Math.min(h, bmp.getHeight() - y));
        Matrix m = new Matrix();
        // The scale is capped at 1, so the crop is never enlarged: a 2000x1000 crop with nMaxSize
        // 800 scales by 0.4 to 800x400.
        float scale = Math.min(1f, (float) nMaxSize / Math.max(w, h));
        m.postScale(scale, scale);
        return Bitmap.createBitmap(bmp, x, y, w, h, m, true);
    }

    private static Bitmap rotate(Bitmap bmp, int nAngle) {
        if (bmp == null || nAngle % 360 == 0) {
            return bmp;
        }
        Matrix m = new Matrix();
        m.postRotate(nAngle);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
    }

    public static void saveBitmap2File(Bitmap bmp, String path, Bitmap.CompressFormat format) throws Exception {
        FileOutputStream out = new FileOutputStream(path);
        // Quality 90 applies to JPEG and WEBP; PNG ignores it.
        bmp.compress(format, 90, out);
        out.flush();
        out.close();
    }
    //----[end]图片文件
}
