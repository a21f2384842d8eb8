/*
 * Hosts the app's five bottom tabs, each one a separate activity that the TabHost starts from an
 * intent, and keeps the selected tab's title red. Tabs 1, 2 and 4 need login: selecting one while
 * logged out jumps back to the last stored tab or to tab 0, clears the user info and opens
 * LoginActivity. The last accepted tab id is saved under CURRENT_TAB_ID, which the tab listener
 * and the other-login receiver read back to pick where to return. Back presses are intercepted, so
 * two within two seconds close the frame.
 */
package com.ralladex.qianmaila.main;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.login.LoginActivity;

// 主框架
public class MainTabActivity extends TabActivity {

    private TabHost tabHost;
    /**
     * Label views of the five tab indicators, filled in by addTab in tab order and recoloured on
     * every tab change.
     */
    private TextView tabTitle0, tabTitle1, tabTitle2, tabTitle3, tabTitle4;
    private TextView tvChangliaoNewCount;

    OpenBroadcastReceiver openBroadcastReceiver;
    private ProgressDialog mProgressDialog;


    //Intent来源
    private int m_nFromType = 0;
    /**
     * Time of the last back press that showed the exit toast; its start value of 0 makes the first
     * press always show the toast.
     */
    long exitTime=0;
    private String Descript="";
    private String DownPath="";
    private String Version="";
    private String fileName="";
    int tab_position=0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        MyUtil.putBooleanPreferences(MainTabActivity.this,"MainTabActivity",true);

        //异地登录广播
        openBroadcastReceiver = new OpenBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.ralladex.qianmaila.BRD_OTHER_LOGIN");
        // The receiver is registered with the local broadcast manager and removed in onDestroy; it
        // switches tabs when another login is reported.
        LocalBroadcastManager.getInstance(this).registerReceiver(openBroadcastReceiver,myIntentFilter);



        // Read with a default of 0, which matches none of the FROM_TYPE constants.
        m_nFromType = getIntent().getIntExtra( "IT_KEY_FROME_TYPE", 0 );

        if(m_nFromType == FROM_TYPE_OTHER_LOGIN){
            //异地登录
        }else if(m_nFromType == FROM_TYPE_LOGOUT){
            //退出登录
        }else if(m_nFromType == FROM_TYPE_TUICHU){
            //退出
        }

        tabHost = getTabHost();
        // Tabs must be added in this order, because the type passed in equals the TabHost index
        // that the listener and CURRENT_TAB_ID use: 0 is 首页 and 4 is 我的.
        addTab(0, "首页", R.drawable.selector_tab1, MainPageActivity.class);
        addTab(1, "消息", R.drawable.selector_tab2, XiaoxiActivity.class);
        addTab(2, "发现", R.drawable.selector_tab3, FindActivity.class);
        addTab(3, "周边", R.drawable.selector_tab4, NearShopActivity.class);
        addTab(4, "我的", R.drawable.selector_tab5, WodeActivity.class);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                initTabTextTitle();
                int id = getTabHost().getCurrentTab();
                if (id == 0) {
                    tabTitle0.setTextColor(getResources().getColor(R.color.red));
                    tab_position=0;
                }else if(id==1){
                    // Logged out on a login-only tab: fall back to the stored tab, with 1, 2 and 4
                    // mapped to 0, so a stored 3 returns to 周边 and a stored 4 returns to 首页.
                    // Moving the tab runs this listener again for the fallback tab, and the return
                    // skips recolouring and saving the refused tab.
                    if(!UtilsMe.isLogin(MainTabActivity.this)){
                        int selTab = UtilsMe.getIntPreferences(MainTabActivity.this, "CURRENT_TAB_ID");
                        if(selTab == 4 || selTab == 1 || selTab == 2){
                            selTab = 0;
                        }
                        setTab(selTab);

                        UtilsMe.deleteUserinfo(MainTabActivity.this);
                        Intent it = new Intent(MainTabActivity.this, LoginActivity.class);
                        startActivity(it);
                        return;
                    }
                    tabTitle1.setTextColor(getResources().getColor(R.color.red));
                    tab_position=1;
                }else if(id == 2) {
                    if(!UtilsMe.isLogin(MainTabActivity.this)){
                        int selTab = UtilsMe.getIntPreferences(MainTabActivity.this, "CURRENT_TAB_ID");
                        if(selTab == 4 || selTab == 1 || selTab == 2){
                            selTab = 0;
                        }
                        setTab(selTab);

                        UtilsMe.deleteUserinfo(MainTabActivity.this);
                        Intent it = new Intent(MainTabActivity.this, LoginActivity.class);
                        startActivity(it);
                        return;
                    }
                    tabTitle2.setTextColor(getResources().getColor(R.color.red));
                    tab_position=2;
                }else if(id ==3){
                    tabTitle3.setTextColor(getResources().getColor(R.color.red));
                    tab_position=3;
                }else if (id == 4) { //我的页面登录
                    if (!UtilsMe.isLogin(MainTabActivity.this)) {
                        int selTab = UtilsMe.getIntPreferences(MainTabActivity.this, "CURRENT_TAB_ID");
                        if(selTab == 4 || selTab == 1 || selTab == 2){
                            selTab = 0;
                        }
                        setTab(selTab);

                        UtilsMe.deleteUserinfo(MainTabActivity.this);
                        Intent it = new Intent(MainTabActivity.this, LoginActivity.class);
                        startActivity(it);
                        return;
                    }
                    tabTitle4.setTextColor(getResources().getColor(R.color.red));
                    tab_position=4;
                }
                if(id==4 && id==1 && id==2){
                }else {
                    // Stores the accepted tab so the login fallback and the broadcast receiver can
                    // return to it.
                    UtilsMe.putIntPreferences(MainTabActivity.this, "CURRENT_TAB_ID", id);
                }
            }
        });

        // The listener is attached after the tabs are added, so the initial tab 0 is never
        // reported to it and gets its colour here.
        tabTitle0.setTextColor(getResources().getColor(R.color.red));
    }

    // 标签页经 getParent() 请求的权限, 结果交回当前标签页
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        getCurrentActivity().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setTab(int tabId) {
        tabHost.setCurrentTab(tabId);
    }

    /**
     * Builds one tab from an indicator inflated from tab_indicator, holding the icon and label,
     * plus an intent for the tab's activity as its content. A type from 0 to 4 stores the label
     * view in the matching tabTitle field; any other type stores none.
     */
    private void addTab(int type, String tagId, int drawableId, Class<?> classId){
        Intent intent = new Intent(this, classId);
        TabHost.TabSpec spec = tabHost.newTabSpec(tagId);
        View tabIndicator = LayoutInflater.from(getBaseContext()).inflate(R.layout.tab_indicator, null);
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.ivTabIcon);
        icon.setImageResource(drawableId);
        TextView title = (TextView) tabIndicator.findViewById(R.id.tvTabTitle);
        title.setText(tagId);
        if (type == 0) {
            tabTitle0 = (TextView) tabIndicator.findViewById(R.id.tvTabTitle);
            tabTitle0.setText(tagId);
        } else if (type == 1) {
            tabTitle1 = (TextView) tabIndicator.findViewById(R.id.tvTabTitle);
            tabTitle1.setText(tagId);
        } else if (type == 2) {
            tabTitle2 = (TextView) tabIndicator.findViewById(R.id.tvTabTitle);
            tabTitle2.setText(tagId);
        } else if (type == 3) {
            tabTitle3 = (TextView) tabIndicator.findViewById(R.id.tvTabTitle);
            tabTitle3.setText(tagId);
        } else if (type == 4) {
            tabTitle4 = (TextView) tabIndicator.findViewById(R.id.tvTabTitle);
            tabTitle4.setText(tagId);
        }
        spec.setIndicator(tabIndicator);
        spec.setContent(intent);
        tabHost.addTab(spec);
    }

    /**
     * Resets all five labels to the normal colour before the listener paints the selected one red,
     * so all five addTab calls must have run first.
     */
    private void initTabTextTitle() {
        tabTitle0.setTextColor(getResources().getColor(R.color.colorMainText));
        tabTitle1.setTextColor(getResources().getColor(R.color.colorMainText));
        tabTitle2.setTextColor(getResources().getColor(R.color.colorMainText));
        tabTitle3.setTextColor(getResources().getColor(R.color.colorMainText));
        tabTitle4.setTextColor(getResources().getColor(R.color.colorMainText));
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed for both its down and up events, so default handling never sees it.
        // Only the first down event, with a repeat count of 0, counts as a press, so holding the
        // key does not exit.
        boolean is_Key = event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        if(is_Key) {
            if(event.getAction() == KeyEvent.ACTION_DOWN){
                if(event.getRepeatCount() == 0){
                    exitApp();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void exitApp(){
        // Two presses within 2000 ms finish the frame. A press at 10000 shows the toast and stores
        // 10000. A press at 11500 gives 1500, which is not over 2000, so the frame finishes. A
        // press at 12500 gives 2500 instead, so the toast shows again and the window restarts.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序"+getString( R.string.app_name ),Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        }else {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        if (openBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(openBroadcastReceiver);
        }
        super.onDestroy();
    }


    //异地登录时切换回之前的标签页（"我的"页切回首页）
    public class OpenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.ralladex.qianmaila.BRD_OTHER_LOGIN")) {
                // Unlike the tab listener, this maps only tab 4 back to 0, so a stored 1 or 2 is
                // selected again and then passes through the listener's login check.
                int selTab = UtilsMe.getIntPreferences(MainTabActivity.this, "CURRENT_TAB_ID");
                if (selTab == 4) {
                    selTab = 0;
                }
                setTab(selTab);
            }
        }
    }

    /**
     * Values compared against the IT_KEY_FROME_TYPE extra read in onCreate.
     */
    public static final int FROM_TYPE_OTHER_LOGIN = 7;    // 异地登录
    public static final int FROM_TYPE_LOGOUT = 9;        // 登出
    public static final int FROM_TYPE_TUICHU = 10;  // 退出


}
