/*
 * Shows one shop's QR code and name. onCreate puts up a waiting view and posts the user id, token
 * and the SuppId extra to userAPI/getSuppErWeima. HandlerCallBack matches the reply by its type
 * constant, hides the waiting view, sets the shop name and loads the QR image. The back arrow
 * closes the screen.
 */
package com.ralladex.qianmaila.my;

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
 * 店铺二维码: the QR code of the shop given by the "SuppId" extra, opened from the shop detail.
 */
public class SuppErweimaActivity extends MyBaseActivity {

    ImageView ivQrcode;
    TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supperweimaactivity);
        ((TextView) findViewById(R.id.tvTopTitle)).setText("店铺二维码");
        findViewById(R.id.ivTopBack).setOnClickListener(this);
        ivQrcode = (ImageView) findViewById(R.id.ivQrcode);
        tvName = (TextView) findViewById(R.id.tvName);

        // HandlerCallBack hides this when the reply for this request comes in.
        showWaitingView();
        RequestParams parms = new RequestParams();
        parms.put("UserId", UtilsMe.getUid(mContext));
        parms.put("Token", UtilsMe.getAuth(mContext));
        // The shop id comes only from the opening intent, under the key "SuppId".
        parms.put("SuppId", getIntent().getStringExtra("SuppId"));
        postMap(MyHttpConnection.getSuppErWeima, "userAPI/getSuppErWeima", parms);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        // Replies are told apart by the type constant that was passed to postMap.
        if (type == MyHttpConnection.getSuppErWeima) {
            hideWaitingView();
            tvName.setText(jsContentObj.getString("SuppName"));
            // qrUrl goes through getImgUrl before loading, and optionsIcon sets how the image
            // loader displays it.
            imageLoader.displayImage(UtilsMe.getImgUrl(jsContentObj.getString("qrUrl")), ivQrcode, optionsIcon, null);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivTopBack) {
            finish();
        }
    }
}
