/*
 * Shows one of three server-held HTML texts in a WebView, chosen by the "Type" string extra.
 * onCreate reads the extra and sets a matching title, then getInfo posts a userAPI/getSystemData
 * request whose SysDataKey comes from the same Type. The base class hands the reply to
 * HandlerCallBack, which hides the waiting view and loads the reply's "info" field as an HTML
 * page.
 */
package com.ralladex.qianmaila.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.loopj.android.http.RequestParams;

public class MyAboutActivity extends MyBaseActivity {
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * The default "1" is overwritten in onCreate by the intent extra, so both the title choice and
     * getInfo use the caller's value.
     */
    String Type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        Type = getIntent().getStringExtra("Type");
        if (Type.equals("1")) {
            setActivityTitle("关于我们");
        } else if (Type.equals("2")) {
            setActivityTitle("商户入驻协议");
        }else if(Type.equals("3")){
            setActivityTitle("买啦官方协议");
        }
        getInfo();
    }

    private void setActivityTitle(String strTitle) {
        tvTopTitle.setText(strTitle);
    }

    /**
     * Type "1", "2" and "3" map to the keys aboutUs, suppAgree and aboutMaila. Any other value
     * returns before posting, so no reply reaches HandlerCallBack.
     */
    private void getInfo() {
        showWaitingView();
        RequestParams params = new RequestParams();
        if (Type.equals("1")) {
            params.put("SysDataKey", "aboutUs");
        } else if (Type.equals("2")) {
            params.put("SysDataKey", "suppAgree");
        }else if(Type.equals("3")){
            params.put("SysDataKey","aboutMaila");
        }else{
            return;
        }
        // Request code getSystemData must match the case in HandlerCallBack.
        postMap(MyHttpConnection.getSystemData, "userAPI/getSystemData", params);
    }

    @Override
    protected void HandlerCallBack(int type, final JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getSystemData:
                hideWaitingView();
                try {
                    String htmlData = jsContentObj.getString("info");
                    // The HTML text is passed straight to loadData with a UTF-8 content type. Any
                    // exception while reading or loading is only printed, and the WebView keeps
                    // whatever it showed before.
                    webview.loadData(htmlData, "text/html; charset=UTF-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.ivTopBack})
    public void onViewClicked(View view) {
        // The back icon is the only bound view, and it closes the screen without setting a result.
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
        }
    }
}
