package com.ralladex.qianmaila.global;

import android.app.Application;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.Macro;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The Application: prepares the storage folders, the image loader and the region database
 * (assets/maila.db, copied once to where DBAdapter opens it) before the first screen starts, and
 * starts the push service.
 */
public class GlobalStat extends Application {

    // 表情代码, 与同名的 drawable 对应
    public static String[] emoticons = {
            "ee01", "ee02", "ee03", "ee04", "ee05", "ee06", "ee07", "ee08", "ee09", "ee10",
            "ee11", "ee12", "ee13", "ee14", "ee15", "ee16", "ee17", "ee18", "ee19", "ee20"};

    @Override
    public void onCreate() {
        super.onCreate();
        UtilsMe.initStorage();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        copyDatabase();
        // 个推: the client id arrives at PushReceiver
        PushManager.getInstance().initialize(this);
    }

    // 首次启动时把地区数据库从 assets 复制到数据库目录
    private void copyDatabase() {
        File db = getDatabasePath(Macro.DB_NAME);
        if (db.exists()) {
            return;
        }
        db.getParentFile().mkdirs();
        File tmp = new File(db.getPath() + ".tmp");
        try {
            MyUtil.copy(getAssets().open(Macro.ASSETS_NAME), new FileOutputStream(tmp));
            if (!tmp.renameTo(db)) {
                tmp.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            tmp.delete();
        }
    }
}
