/*
 * Shows a page titled "发现" with the top back button hidden and three buttons that get the base
 * activity as click listener and are then hidden. Only the share button has a click case; it
 * starts GridShareActivity with share text, link, launcher icon and normal share mode as extras.
 */
package com.ralladex.qianmaila.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.GridShareActivity;
import com.ralladex.qianmaila.common.MyBaseActivity;

// 测试类

public class FaxianActivity extends MyBaseActivity {

    Double money = 0.01;
    String orderNo="201705270124578";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_test);
        initView();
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


    /**
     * For btnShare, making the view visible again is enough to reach showShare, since its listener
     * is already set; the two pay buttons have no case in onClick, so a tap on them does nothing.
     */
    void initView(){
        findViewById(R.id.ivTopBack).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tvTopTitle)).setText("发现");


        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btnShare).setVisibility(View.GONE);

        findViewById(R.id.btnPayZhifubao).setOnClickListener(this);
        findViewById(R.id.btnPayZhifubao).setVisibility(View.GONE);

        findViewById(R.id.btnPayWeixin).setOnClickListener(this);
        findViewById(R.id.btnPayWeixin).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnShare:
                showShare();
                break;
        }
    }

    private void showShare() {
        String title = "买啦钱包";
        String url = "http://www.wallet.example";

        // The content extra joins title and link with one space, and imageURL carries the launcher
        // drawable's resource id as an int, not a web address.
        Intent it = new Intent(mContext,GridShareActivity.class);
        it.putExtra("title",title);
        it.putExtra("content",title + " " + url);
        it.putExtra("imageURL",R.drawable.ic_launcher);
        it.putExtra("linkURL",url);
        it.putExtra("call_type",GridShareActivity.SHARE_NORMAL);

        startActivity(it);
    }
}
