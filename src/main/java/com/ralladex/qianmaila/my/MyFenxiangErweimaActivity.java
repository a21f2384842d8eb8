/*
 * Shows the signed-in user's sharing QR card and lets them share it through ShareSDK. onCreate
 * binds the views and posts a getFenxiangQRCode request. HandlerCallBack fills the QR image,
 * avatar and text fields from the response and keeps the QR image address in url. A tap on either
 * share row goes through gotoHandler, which posts a message to button_handler. That handler calls
 * showShare with the platform name at the tapped index in platforms and url as the image, and
 * showShare opens a OnekeyShare dialog whose outcome comes back to shareLst as a toast.
 */
package com.ralladex.qianmaila.my;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.ui.RoundedImageView;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class MyFenxiangErweimaActivity extends MyBaseActivity {
    static final String TAG = "MyFenxiangErweimaActivity";

    /**
     * Message types for button_handler: 0, 1 and 2 are indexes into platforms, while BUTTON_CANCEL
     * (200) finishes the activity instead of sharing.
     */
    public static int BUTTON_CANCEL=200;
    public static int BUTTON_WEIXIN=0;
    public static int BUTTON_WEIXINTUAN=1;
    public static int BUTTON_QQ=2;

    /**
     * Index of the last platform requested, written by button_handler before showShare runs.
     */
    int shareType=0;
    boolean force_close=false;

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.qrUrl)
    ImageView qrUrl;
    @BindView(R.id.ivUserImg)
    RoundedImageView ivUserImg;
    @BindView(R.id.tvYaoqingma)
    TextView tvYaoqingma;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.liShareWexin)
    LinearLayout liShareWexin;
    @BindView(R.id.liShareFriends)
    LinearLayout liShareFriends;

    /**
     * Holds the resolved QR image URL once the getFenxiangQRCode response arrives. Until then it is empty, and a
     * share started early passes an empty image URL.
     */
    public String url = "";
    /**
     * The order must match BUTTON_WEIXIN, BUTTON_WEIXINTUAN and BUTTON_QQ, because button_handler
     * uses the message type directly as the index into this array.
     */
    String[] platforms={Wechat.NAME, WechatMoments.NAME, QQ.NAME};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the layout draw behind the status bar, and
            // the transparent colour set below then shows through.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_my_fenxiang_erweima);
        // Binding has to happen before getErweima, since the response handler writes into the
        // bound views.
        ButterKnife.bind(this);
        getErweima();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.ivTopBack)
    public void onViewClicked() {
        finish();
    }

    /**
     * Sends the stored user id and token. The reply arrives later in HandlerCallBack, so url stays
     * empty until then.
     */
    private void getErweima() {
        RequestParams parms = new RequestParams();
        parms.put("UserId", UtilsMe.getUid(mContext));
        parms.put("Token", UtilsMe.getAuth(mContext));
        // Request code getFenxiangQRCode routes the response to case getFenxiangQRCode in HandlerCallBack.
        postMap(MyHttpConnection.getFenxiangQRCode, "userAPI/getFenxiangQRCode", parms);
    }

    /**
     * Only the getFenxiangQRCode response is handled; any other request code passes through the
     * switch with no effect.
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getFenxiangQRCode:
                // Any exception in this block is swallowed by the empty catch, so views after the
                // failing line keep their previous content.
                try {
                    // url is assigned first, so the share image address is kept even if a later
                    // line throws.
                    url = UtilsMe.getImgUrl(jsContentObj.getString("qrUrl"));
                    imageLoader.displayImage(UtilsMe.getImgUrl(jsContentObj.getString("qrUrl")), qrUrl, optionsIcon, null);
                    imageLoader.displayImage(UtilsMe.getImgUrl(jsContentObj.getJSONObject("info").getString("UserImage")), ivUserImg, optionsUserPhoto, null);
                    tvYaoqingma.setText(jsContentObj.getJSONObject("info").getString("FavorKey"));
                    tvName.setText(jsContentObj.getJSONObject("info").getString("UserName"));
                    tvAddr.setText(jsContentObj.getJSONObject("info").getString("AddrDetail"));
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * liShareWexin sends 0 and liShareFriends sends 1, which select platforms[0] and platforms[1];
     * no button on this screen sends 2 or BUTTON_CANCEL.
     */
    @OnClick({ R.id.liShareWexin, R.id.liShareFriends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.liShareWexin:
                gotoHandler(0);
                break;
            case R.id.liShareFriends:
                gotoHandler(1);
                break;
        }
    }

    /**
     * Wraps the button index in a Bundle under "type" and posts it. The share therefore starts on
     * a later pass of the handler's looper, not inside the click callback.
     */
    private void gotoHandler(int type) {
        Message msg = button_handler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("type", type);
        msg.setData(b);
        button_handler.sendMessage(msg);
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it runs
     * on the main thread's looper.
     */
    private Handler button_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int type = msg.getData().getInt("type");
            shareType=type;
            force_close=true;
            // A cancel type finishes the screen; every other type is used as an index into
            // platforms.
            if(type==BUTTON_CANCEL)
            {
                finish();
            }
            else
            {
                shareType = type;
                // silent is true and the title and text are empty. The fixed link becomes the
                // share URL, and url, the QR image address, becomes the image.
                showShare(mContext, true, platforms[shareType], "", "","http://www.app.example", url);
            }
        }
    };

    /**
     * Receives ShareSDK's result for each share and reports it as a toast; on error the integer
     * code is also logged under the tag "shareSDk".
     */
    PlatformActionListener shareLst=new PlatformActionListener() {
        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            Log.d("shareSDk", String.valueOf(arg1));
            showToast("分享失败！");
        }

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            showToast("分享成功！");
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
            showToast("分享取消！");
        }
    };

    /**
     * The url argument is reused as title link, share link and site URL, and title doubles as the
     * comment text. platform is applied only when it is not null.
     */
    private void showShare(Context context,boolean silent, String platform,String title, String text, String url,String imageUrl) {
        OnekeyShare oks = new OnekeyShare();

        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(url); // 标题的超链接
        oks.setText(text);
        oks.setImageUrl(imageUrl); // 缩略图

        // url仅在微信（包括好友和朋友圈）中使用

        oks.setUrl(url);

        oks.setComment(title);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(R.string.app_name));
        // 设置网站地址
        oks.setSiteUrl(url);
        // 设置venueName字段的值
        oks.setVenueName("ShareSDK");
        // 设置venueDescription字段的值
        oks.setVenueDescription("This is a beautiful place!");

        // 设置自定义的外部回调
        oks.setCallback(shareLst);

        // Adds a launcher-icon logo entry to the share dialog; its click listener does nothing.
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher),"ShareSDK",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // show is called last, after every field and the callback are set, so the dialog uses this
        // full configuration.
        oks.show(context);
    }

}
