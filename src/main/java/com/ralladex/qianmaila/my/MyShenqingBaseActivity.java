package com.ralladex.qianmaila.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.dlg.DlgRegion;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * What 申请开店 and 申请代理 share: the region picker and the photo slots. Each slot has a server
 * field name, a view, a picked local file and an uploaded server path. Submitting uploads the newly
 * picked photos one after another, then the screen sends its form with the server paths (submit).
 */
public abstract class MyShenqingBaseActivity extends MyBaseActivity {
    static final int REQ_IMAGE = 13;
    /**
     * Upload reply of photo slot i arrives as UPLOADIMG + i.
     */
    static final int UPLOADIMG = 1000;

    String[] imgKeys;
    ImageView[] imgViews;
    String[] localPaths;
    String[] serverPaths;
    int imgSlot = 0;

    void initSlots(String[] keys, ImageView... views) {
        imgKeys = keys;
        imgViews = views;
        localPaths = new String[keys.length];
        serverPaths = new String[keys.length];
        Arrays.fill(localPaths, "");
        Arrays.fill(serverPaths, "");
    }

    /**
     * Sends the form; the photos' server paths are in serverPaths (putImages).
     */
    abstract void submit();

    @Override
    public void onClick(View v) {
    }

    void showAtBottom(Window window) {
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
    }

    void pickRegion(final TextView address) {
        final DlgRegion dlg = new DlgRegion(mContext, R.style.DialogSlideAnim);
        showAtBottom(dlg.getWindow());
        dlg.show();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dlg.isOK) {
                    address.setText(dlg.mProvinceName + " " + dlg.mCityName + " " + dlg.mDistrictName);
                }
            }
        });
    }

    void openAlbum(int slot) {
        imgSlot = slot;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQ_IMAGE);
    }

    /**
     * The picked photo goes into the slot openAlbum chose.
     */
    void onImagePicked(Intent data) {
        ArrayList<String> arrSelImg = data.getStringArrayListExtra("select_result");
        if (arrSelImg != null && arrSelImg.size() > 0) {
            localPaths[imgSlot] = arrSelImg.get(0);
            imageLoader.displayImage("file://" + localPaths[imgSlot], imgViews[imgSlot], optionsIcon, null);
        }
    }

    /**
     * The message for a slot with neither a picked nor an uploaded photo, or null.
     */
    String missingImage() {
        for (int i = 0; i < imgKeys.length; i++) {
            if (localPaths[i].length() == 0 && serverPaths[i].length() == 0) {
                return "请上传全部图片";
            }
        }
        return null;
    }

    /**
     * Uploads the first newly picked photo from slot idx on; when none is left, sends the form.
     */
    void uploadNext(int idx) {
        for (int i = idx; i < imgKeys.length; i++) {
            if (localPaths[i].length() > 0) {
                RequestParams params = new RequestParams();
                params.put("Type", "0");
                try {
                    params.put("file", new File(localPaths[i]), "image/png", System.currentTimeMillis() + ".png");
                } catch (FileNotFoundException e) {
                    hideWaitingView();
                    showToast("图片不存在");
                    return;
                }
                uploadImg(UPLOADIMG + i, "genaralAPI/uploadFile", params);
                return;
            }
        }
        submit();
    }

    /**
     * Takes an upload reply and goes on with the next photo; false for any other reply.
     */
    boolean uploaded(int type, JSONObject jsContentObj) {
        if (type < UPLOADIMG || type >= UPLOADIMG + imgKeys.length) {
            return false;
        }
        int slot = type - UPLOADIMG;
        serverPaths[slot] = jsContentObj.getString("url");
        localPaths[slot] = "";
        uploadNext(slot + 1);
        return true;
    }

    void putImages(RequestParams parms) {
        for (int i = 0; i < imgKeys.length; i++) {
            parms.put(imgKeys[i], serverPaths[i]);
        }
    }

    /**
     * Shows the photos of an earlier application and keeps their server paths.
     */
    void showImages(JSONObject info) {
        for (int i = 0; i < imgKeys.length; i++) {
            String path = info.getString(imgKeys[i]);
            if (path != null && path.length() > 0) {
                serverPaths[i] = path;
                imageLoader.displayImage(UtilsMe.getImgUrl(path), imgViews[i], optionsIcon, null);
            }
        }
    }
}
