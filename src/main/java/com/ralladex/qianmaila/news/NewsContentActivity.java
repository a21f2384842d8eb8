/*
 * Shows one news item's HTML body in a WebView under a title bar. The body arrives as the
 * "NewsContent" string extra that the list screen's row click puts, is read once in onCreate after
 * the views are bound, and the back icon closes the screen.
 */
package com.ralladex.qianmaila.news;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;

public class NewsContentActivity extends MyBaseActivity {
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;

    /**
     * Replaced in onCreate by the intent extra; getStringExtra yields null, not this empty
     * default, when no such extra was put.
     */
    String NewsContent="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_red);
        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and throws if a required one is missing.
        ButterKnife.bind(this);
        tvTopRight.setVisibility(View.GONE);
        NewsContent=getIntent().getStringExtra("NewsContent");
        setActivityTitle("头条内容");
        // Loaded with a base URL, the WebView reads the body as UTF-8 text, so '#' and '%'
        // are kept as plain characters.
        webview.loadDataWithBaseURL(null, NewsContent, "text/html", "UTF-8", null);//这种写法可以正确解码
    }
    private void setActivityTitle(String strTitle) {
        tvTopTitle.setText(strTitle);
    }

    @OnClick({R.id.ivTopBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
