/*
 * Shows and edits the user's profile. Values are read from local user data on each resume, and the
 * nickname and signature rows open their own edit screens. Changing the avatar is a three-step
 * chain: onActivityResult uploads the picked image, the upload callback sends the returned path to
 * updateUserData as UserImage, and only the updateUserData callback saves it locally and redraws
 * the avatar. The imgUrl field carries the path between the two callbacks, so the upload callback
 * must come before the update callback.
 */
package com.ralladex.qianmaila.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.UtilsMe;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 个人信息: avatar, nickname, signature and account. The nickname and signature rows open their
 * edit screens; a picked avatar is uploaded, then saved as the profile field "UserImage".
 */
public class MyInfoActivity extends MyBaseActivity {

    /**
     * Request code that onActivityResult checks, so results from other activities started here are
     * ignored.
     */
    private static final int REQ_IMAGE = 101;
    ImageView ivUserImg;
    /**
     * Server path of the uploaded avatar, stored locally once updateUserData accepts it.
     */
    String imgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfoactivity);
        ((TextView) findViewById(R.id.tvTopTitle)).setText("个人信息");
        ivUserImg = (ImageView) findViewById(R.id.ivUserImg);
        findViewById(R.id.ivTopBack).setOnClickListener(this);
        findViewById(R.id.liImg).setOnClickListener(this);
        findViewById(R.id.liAlias).setOnClickListener(this);
        findViewById(R.id.liSign).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to this screen, including from the image picker.
        // At that point the avatar still shows the old stored path until updateUserData succeeds.
        super.onResume();
        // The edit screens store the new values locally, so they show on return.
        imageLoader.displayImage(UtilsMe.getImgUrl(UtilsMe.getUImg(mContext)), ivUserImg, optionsUserPhoto, null);
        ((TextView) findViewById(R.id.tvAlias)).setText(UtilsMe.getUName(mContext));
        ((TextView) findViewById(R.id.tvSign)).setText(UtilsMe.getSign(mContext));
        ((TextView) findViewById(R.id.tvAccount)).setText(UtilsMe.getAccount(mContext));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.liImg:
                // Opens the picker with the camera allowed and at most one image. The chosen path
                // comes back in onActivityResult as the select_result list.
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, REQ_IMAGE);
                break;
            case R.id.liAlias:
                startActivity(new Intent(this, MyAliasModifyActivity.class));
                break;
            case R.id.liSign:
                startActivity(new Intent(this, MySignModifyActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker is cancelled, resultCode is not RESULT_OK and nothing is uploaded. A null
        // or empty select_result list is also skipped below.
        if (requestCode == REQ_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> arrSelImg = data.getStringArrayListExtra("select_result");
            if (arrSelImg != null && arrSelImg.size() > 0) {
                RequestParams params = new RequestParams();
                params.put("Type", "0");
                try {
                    // Only the first path is used. It is sent as the multipart field "file", typed
                    // image/png and named with the current millisecond count plus ".png".
                    // RequestParams.put checks that the file exists and throws
                    // FileNotFoundException if it does not.
                    params.put("file", new File(arrSelImg.get(0)), "image/png", System.currentTimeMillis() + ".png");
                } catch (FileNotFoundException e) {
                    // Returns before showWaitingView, so a missing file leaves no waiting view on
                    // screen.
                    showToast("图片不存在");
                    return;
                }
                // The waiting view stays up through both the upload and the updateUserData request
                // that follows. Only the updateUserData branch hides it.
                showWaitingView();
                uploadImg(MyHttpConnection.upload, "genaralAPI/uploadFile", params);
            }
        }
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.upload:
                // The url is stored in imgUrl so the updateUserData branch, which runs on a later
                // callback, can save and show the same path.
                imgUrl = jsContentObj.getString("url");
                RequestParams params = new RequestParams();
                params.put("UserId", UtilsMe.getUid(mContext));
                params.put("Token", UtilsMe.getAuth(mContext));
                params.put("FieldName", "UserImage");
                params.put("FieldValue", imgUrl);
                postMap(MyHttpConnection.updateUserData, "userAPI/updateUserData", params);
                break;
            case MyHttpConnection.updateUserData:
                hideWaitingView();
                // The path is saved locally only after the server accepts it. From then on,
                // onResume here and MyErweimaActivity's avatar both read the new value through
                // getUImg.
                UtilsMe.setUImg(mContext, imgUrl);
                imageLoader.displayImage(UtilsMe.getImgUrl(imgUrl), ivUserImg, optionsUserPhoto, null);
                break;
        }
    }
}
