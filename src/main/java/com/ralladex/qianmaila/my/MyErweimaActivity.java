/*
 * Shows the signed-in user's QR code page. The name and avatar come from local user data, and the
 * QR image is fetched from the server using the stored user id and token. onCreate sends the
 * request and shows a waiting view. HandlerCallBack matches the same MyHttpConnection.getErWeima
 * constant that was passed to postMap, hides the waiting view and loads the returned image. The
 * top-right view opens MyFenxiangErweimaActivity.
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

/**
 * 我的二维码: the user's own QR code with avatar and name. The top-right 分享 opens the share page
 * (MyFenxiangErweimaActivity) with the invitation code.
 */
public class MyErweimaActivity extends MyBaseActivity {

    /**
     * Kept as a field because the QR image arrives in HandlerCallBack, after onCreate has
     * returned.
     */
    ImageView ivQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myerweimaactivity);
        ((TextView) findViewById(R.id.tvTopTitle)).setText("我的二维码");
        findViewById(R.id.ivTopBack).setOnClickListener(this);
        findViewById(R.id.tvTopRight).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvName)).setText(UtilsMe.getUName(mContext));
        imageLoader.displayImage(UtilsMe.getImgUrl(UtilsMe.getUImg(mContext)),
                (ImageView) findViewById(R.id.ivUserImg), optionsUserPhoto, null);
        ivQrcode = (ImageView) findViewById(R.id.ivQrcode);

        // The waiting view is hidden only in the getErWeima branch of HandlerCallBack. Other
        // callback types leave it showing.
        showWaitingView();
        RequestParams parms = new RequestParams();
        parms.put("UserId", UtilsMe.getUid(mContext));
        parms.put("Token", UtilsMe.getAuth(mContext));
        postMap(MyHttpConnection.getErWeima, "userAPI/getErWeima", parms);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        if (type == MyHttpConnection.getErWeima) {
            hideWaitingView();
            // qrUrl is passed through getImgUrl in the same way as the avatar path above, then
            // loaded with optionsIcon rather than the avatar options.
            imageLoader.displayImage(UtilsMe.getImgUrl(jsContentObj.getString("qrUrl")), ivQrcode, optionsIcon, null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.tvTopRight:
                startActivity(new Intent(this, MyFenxiangErweimaActivity.class));
                break;
        }
    }
}
