package com.ralladex.qianmaila.global;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.Macro;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The Application: prepares the storage folders, the image loader and the region database
 * (assets/maila.db, copied once to where DBAdapter opens it) before the first screen starts.
 */
public class GlobalStat extends Application {

    // 表情代码, 与同名的 drawable 对应
    public static String[] emoticons = {
            "ee_1", "ee_2", "ee_3", "ee_4", "ee_5", "ee_6", "ee_7", "ee_8", "ee_9", "ee_10",
            "ee_11", "ee_12", "ee_13", "ee_14", "ee_15", "ee_16", "ee_17", "ee_18", "ee_19", "ee_20"};

    @Override
    public void onCreate() {
        super.onCreate();
        UtilsMe.initStorage();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        copyDatabase();
    }

    // 首次启动时把地区数据库从 assets 复制到数据库目录
    private void copyDatabase() {
        File db = getDatabasePath(Macro.DB_NAME);
        if (db.exists()) {
            return;
        }
        db.getParentFile().mkdirs();
        try {
            InputStream in = getAssets().open(Macro.ASSETS_NAME);
            OutputStream out = new FileOutputStream(db);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
