/*
 * Screen that shows the app's total cache size and clears the cache on tap. CleanMessageUtil
 * measures the size and returns it as a string for tvCache. If measuring throws, the label is set
 * to an empty string. The clear-cache row wipes the cache and then measures again, so the label
 * shows the size left afterwards.
 */
package com.ralladex.qianmaila.my;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.CleanMessageUtil;
import com.ralladex.qianmaila.common.MyBaseActivity;

public class MyCacheActivity extends MyBaseActivity {


    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvCache)
    TextView tvCache;
    @BindView(R.id.liCleanCache)
    LinearLayout liCleanCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cache);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopTitle.setText("通用");
        // The empty default is what appears if getTotalCacheSize throws.
        String memCache = "";
        try {
            memCache = CleanMessageUtil.getTotalCacheSize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCache.setText(memCache);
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
    public void onClick(View v) {

    }

    /**
     * Routes clicks from the back icon and the clear-cache row, wired in
     * MyCacheActivity_ViewBinding.
     */
    @OnClick({R.id.ivTopBack, R.id.liCleanCache})
    public void onViewClicked(View view) {
        Intent it = new Intent();
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.liCleanCache:
                // The cache is cleared before it is measured again, so tvCache shows the size
                // after clearing, not before.
                CleanMessageUtil.clearAllCache(getApplicationContext());
                String memCache = "";
                // The size is measured the same way as in initView, including the empty-string
                // fallback on an exception.
                try {
                    memCache = CleanMessageUtil.getTotalCacheSize(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvCache.setText(memCache);
                break;
        }
    }

    /**
     * 以格式化字符串输出当前内存状况
     */
    private String displayBriefMemory() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return (info.availMem >> 10 >> 10) + "M";
    }
}
