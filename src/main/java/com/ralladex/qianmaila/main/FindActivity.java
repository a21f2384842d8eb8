/*
 * Shows the "发现" tab as a list of entry rows; ButterKnife binds the rows and routes their taps to
 * onViewClicked, which starts PengyouquanMainActivity, NearFriendActivity, CommFriendActivity or
 * ScanActivity. The liGame row is bound, but its case takes no action. onClick is left empty
 * because none of these views is given this activity as its listener.
 */
package com.ralladex.qianmaila.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.find.CommFriendActivity;
import com.ralladex.qianmaila.find.NearFriendActivity;
import com.ralladex.qianmaila.find.PengyouquanMainActivity;
import com.ralladex.qianmaila.my.ScanActivity;

public class FindActivity extends MyBaseActivity {

    @BindView(R.id.liPengyouquan)
    LinearLayout liPengyouquan;
    @BindView(R.id.liNear)
    LinearLayout liNear;
    @BindView(R.id.liAddress)
    LinearLayout liAddress;
    @BindView(R.id.liGame)
    LinearLayout liGame;
    @BindView(R.id.liSaoyiSao)
    LinearLayout liSaoyiSao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        // Binding must follow setContentView, since ButterKnife looks up the annotated ids in the
        // inflated layout; binding earlier would find no views to bind.
        ButterKnife.bind(this);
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


    void initView(){
        findViewById(R.id.ivTopBack).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tvTopTitle)).setText("发现");
    }


    @Override
    public void onClick(View view) {
    }


    @OnClick({R.id.liPengyouquan, R.id.liNear, R.id.liAddress, R.id.liGame, R.id.liSaoyiSao})
    public void onViewClicked(View view) {
        // Each case starts its screen with no extras, using the base activity's mContext; the
        // liGame case breaks without doing anything.
        switch (view.getId()) {
            case R.id.liPengyouquan:
                startActivity(new Intent(mContext, PengyouquanMainActivity.class));
                break;
            case R.id.liNear:
                startActivity(new Intent(mContext, NearFriendActivity.class));
                break;
            case R.id.liAddress:
                startActivity(new Intent(mContext, CommFriendActivity.class));
                break;
            case R.id.liGame://游戏
                break;
            case R.id.liSaoyiSao://扫一扫
                startActivity(new Intent(mContext, ScanActivity.class));
                break;
        }
    }
}
