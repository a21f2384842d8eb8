/*
 * Hosts the nearby-shops screen: a tab strip over a ViewPager with one NearShopFragment per shop
 * kind, plus a city selector, a search box, a sort drop-down, a theme toggle and a popup with
 * scan, collect and pay entries. The public fields CityId, CityName, searchKey, sortType and
 * themeType hold the current filters. Each control that changes one of them calls
 * adapter.notifyDataSetChanged(), and because the adapter answers POSITION_NONE, every page is
 * then rebuilt. City changes arrive either from AreaActivity through onActivityResult or from the
 * home-area local broadcast. The receiver for that broadcast is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.ralladex.qianmaila.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseFragmentActivity;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.KeyValueInfo;
import com.ralladex.qianmaila.data.ShouyeShopKindInfo;
import com.ralladex.qianmaila.fragment.NearShopFragment;
import com.ralladex.qianmaila.my.MyFukuanmaActivity;
import com.ralladex.qianmaila.my.MyShoukuanmaActivity;
import com.ralladex.qianmaila.my.ScanActivity;
import com.ralladex.qianmaila.pager.PagerSlidingTabStrip;
import com.ralladex.qianmaila.ui.ActionItem;
import com.ralladex.qianmaila.ui.ExpandDownAnimation;
import com.ralladex.qianmaila.ui.TitlePopup;

import java.util.ArrayList;

// 附近Activity
public class NearShopActivity extends MyBaseFragmentActivity implements View.OnClickListener {

    /**
     * One entry per tab. getData fills it before the adapter is built, so its size fixes both the
     * page count and the offscreen limit.
     */
    public ArrayList<ShouyeShopKindInfo> menuKindList = new ArrayList<ShouyeShopKindInfo>();
    EditText etSearch = null;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;

    private MyPagerAdapter adapter;
    private TitlePopup titlePopup;

    /**
     * Index of the tab to show. It starts at 0, is applied once in initView, and is kept in step
     * by setSelTab.
     */
    private int selTab = 0;

    public int CityId = 0;
    public String CityName = "北京";
    public String searchKey = "";
    public int sortType = 0; // 0:综合排序, 1:折扣星级, 2:价格由高到低, 3:价格由低到高, 4:销量 优先
    /**
     * switchTheme toggles this between 0 and 1; no other value is set in this class.
     */
    public int themeType = 0;

    public int    loadingFrameCnt = 0; // 已加载完成的页面数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_shop);
        // The receiver listens only for the home screen's area change. This activity's own
        // BRD_NEAR_CHANGE_AREA broadcast uses a different action, so it is not delivered back
        // here.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.ralladex.qianmaila.BRD_HOME_CHANGE_AREA");
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, myIntentFilter);

        initView();
    }

    /**
     * Called once per finished page. When the count reaches the tab count, the waiting view is
     * hidden 500 ms later. With 4 tabs, the fourth call schedules the hide, and any later call
     * schedules it again.
     */
    public void processWatingView() {
        loadingFrameCnt++;
        if (loadingFrameCnt >= menuKindList.size()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideWaitingView();
                }
            }, 500);


        }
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
        if (myBroadcastReceiver != null) {
            // Mirrors the registration in onCreate so the receiver does not outlive the activity.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
        }
        super.onDestroy();
    }

    private void initView() {
        // Must run first: the adapter, the offscreen limit and the area label below all read what
        // getData loads.
        getData();

        ((TextView) findViewById(R.id.tvTopArea)).setText(CityName);

        findViewById(R.id.liTopArea).setOnClickListener(this);

        findViewById(R.id.ivTopMore).setOnClickListener(this);

        findViewById(R.id.llSort).setOnClickListener(this);
        findViewById(R.id.rlTheme).setOnClickListener(this);

        etSearch = (EditText) findViewById(R.id.etSearch);
        // Shows a search key on the soft keyboard. An empty query is accepted here and still
        // refreshes the pages.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    searchKey = etSearch.getText().toString();
                    // Hides the keyboard using the focused view's window token; with no focused
                    // view the keyboard is left as it is.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // Rebuilds every page so the new searchKey takes effect.
                    adapter.notifyDataSetChanged();

                    // Returning true consumes the search action; any other action falls through to
                    // the default handling.
                    return true;
                }
                return false;
            }
        });

        tabs = (PagerSlidingTabStrip)findViewById(R.id.tabs);
        pager = (ViewPager)findViewById(R.id.pager);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);


        // A 4 dp gap between pages, converted to pixels.
        final int pageMargin = Utils.convertDPToPixel(this, 4);
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);
        tabs.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabs.setTextColor(getResources().getColor(R.color.gray_text));
        tabs.setSelectTextColor(selTab);

        pager.setCurrentItem(selTab, false);
        // An offscreen limit equal to the tab count keeps every page alive, so all pages load up
        // front; processWatingView counts those loads.
        pager.setOffscreenPageLimit(menuKindList.size());

        initPopupMenu();
        initSortMenu();
    }

    private void getData()
    {
        // Clearing first keeps a repeated call from duplicating tabs.
        menuKindList.clear();
        menuKindList.addAll(UtilsMe.getMenuKindList(mContext));
        ShouyeShopKindInfo info = new ShouyeShopKindInfo();
        info.ShopKindName = "推荐";
        info.ShopKind = "0";
        // The 推荐 tab goes in at index 0 and the last fetched kind is dropped, so the tab count
        // equals the fetched count. For example, kinds [A,B,C,D,E] become [推荐,A,B,C,D]. If the
        // fetched list is empty, the inserted entry is itself removed and no tabs remain.
        menuKindList.add(0, info);
        menuKindList.remove(menuKindList.size() - 1);

        // Replaces the 北京 default with the stored city; what a missing key yields depends on
        // UtilsMe.
        CityId = UtilsMe.getIntPreferences(mContext, "CityId");
        CityName = UtilsMe.getStringPreferences(mContext, "CityName");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.liTopArea: // 地域选择
                Intent it = new Intent(mContext, AreaActivity.class);
                // 421 is the request code that onActivityResult matches.
                startActivityForResult(it, 421);
                break;

            case R.id.ivTopMore: // 「更多」
                titlePopup.show(v);
                break;

            case R.id.llSort: // 「排序」
                showMenu();
                break;

            case R.id.rlTheme: // 「风格」
                switchTheme();
                break;
        }
    }

    /**
     * Flips themeType between 0 and 1, swaps the icon to match, then rebuilds all pages.
     */
    void switchTheme()
    {
        if (themeType == 0) {
            ((ImageView) findViewById(R.id.ivTheme)).setImageDrawable(getResources().getDrawable(R.drawable.my_icon_theme1));
            themeType = 1;
        } else {
            ((ImageView) findViewById(R.id.ivTheme)).setImageDrawable(getResources().getDrawable(R.drawable.my_icon_theme0));
            themeType = 0;
        }

        adapter.notifyDataSetChanged();
    }

    // 切换到指定页
    private void setSelTab(int pos)
    {
        // Keeps selTab in step with the page the pager shows.
        selTab = pos;
        pager.setCurrentItem(pos);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the city unchanged.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case 421: // 地域
                    // If the CityId extra is missing, it falls back to 0.
                    CityId = data.getIntExtra("CityId", 0);
                    CityName = data.getStringExtra("CityName");

                    // Storing the city lets getData on a later launch, and the receiver, read it
                    // back.
                    UtilsMe.putIntPreferences(mContext, "CityId", CityId);
                    UtilsMe.putStringPreferences(mContext, "CityName", CityName);

                    ((TextView) findViewById(R.id.tvTopArea)).setText(CityName);

                    adapter.notifyDataSetChanged();

                    // The broadcast carries no extras, so its listeners must get the new city
                    // elsewhere, such as the preferences written above.
                    Intent mIntent = new Intent("com.ralladex.qianmaila.BRD_NEAR_CHANGE_AREA");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);

                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initPopupMenu()
    {
        titlePopup = new TitlePopup(mContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Positions follow the addAction order below: 0 is scan, 1 is collect, 2 is pay.
                // Each entry starts its screen only when checkLogin() returns true.
                if (position == 0) { // 扫一扫
                    if (checkLogin()) {
                        startActivity(new Intent(mContext, ScanActivity.class));
                    }
                } else if (position == 1) { // 我要收款
                    if (checkLogin()) {
                        Intent ShouIntent=new Intent();
                        // Collecting opens the receive-code screen, as 我的 → 收款码 does.
                        ShouIntent.putExtra("isType", "1");//1代表收款
                        // Both payment screens get isEmpty "1"; only isType differs between them.
                        ShouIntent.putExtra("isEmpty", "1");
                        ShouIntent.setClass(mContext, MyShoukuanmaActivity.class);
                        startActivity(ShouIntent);
                    }
                } else if (position == 2) { // 我要付款
                    if (checkLogin()) {
                        Intent FuIntent=new Intent();
                        FuIntent.putExtra("isType", "0");//0代表付款
                        FuIntent.putExtra("isEmpty", "1");
                        FuIntent.setClass(mContext, MyFukuanmaActivity.class);
                        startActivity(FuIntent);
                    }
                }
            }
        });
        // The order of these calls sets the click positions handled above, so reordering them
        // changes which screen opens.
        titlePopup.addAction(new ActionItem(mContext, "扫一扫",R.drawable.icon_more));
        titlePopup.addAction(new ActionItem(mContext, "我要收款",R.drawable.icon_more));
        titlePopup.addAction(new ActionItem(mContext, "我要付款",R.drawable.icon_more));
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter
    {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public CharSequence getPageTitle(int position) {

            return menuKindList.get(position).ShopKindName;
        }

        @Override
        public int getCount() {
            return menuKindList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, which is how
            // filter changes reach the fragments.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Each fragment is given only its tab index and is created fresh after every refresh.
            return NearShopFragment.newInstance(position);
        }
    }

    //////////////////////////////////
    // 排序的dropmenu控制
    private LinearLayout contentLayout;
    private LinearLayout pushLayout;
    /**
     * Backdrop of the sort drop-down. Tapping it closes the menu without applying a sort.
     */
    private RelativeLayout llMenu;
    private ScrollView scrViewMenu;
    ArrayList<KeyValueInfo> arraySort = new ArrayList<KeyValueInfo>();

    /**
     * True from opening until the close animation ends; a tap on the sort header toggles on this
     * value.
     */
    private boolean showMenuFlg = false;

    void initSortMenu()
    {
        findViewById(R.id.llSort).setOnClickListener(this);
        llMenu = (RelativeLayout) findViewById(R.id.llMenu);
        scrViewMenu = (ScrollView) findViewById(R.id.scrViewMenu);
        pushLayout = (LinearLayout) findViewById(R.id.pushLayout);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);

        findViewById(R.id.llMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu(false);
            }
        });

        // 获取排序列表
        arraySort.clear();

        // Each Type equals its index in arraySort, and showMenu relies on this when it marks the
        // checked row.
        KeyValueInfo info = new KeyValueInfo();
        info.value = "综合排序";
        info.Type = 0;
        arraySort.add(info);

        info = new KeyValueInfo();
        info.value = "买啦折扣星级";
        info.Type = 1;
        arraySort.add(info);

        info = new KeyValueInfo();
        info.value = "价格由高到底";
        info.Type = 2;
        arraySort.add(info);

        info = new KeyValueInfo();
        info.value = "价格由低到高";
        info.Type = 3;
        arraySort.add(info);

        info = new KeyValueInfo();
        info.value = "销量优先";
        info.Type = 4;
        arraySort.add(info);
    }

    void showMenu()
    {
        // A second tap on the header closes the menu without making a selection.
        if (showMenuFlg) {
            hideMenu(false);
        } else {
            showMenuFlg = true;

            // 开启菜单开启后头部字体显示颜色
            ((TextView) findViewById(R.id.tvSort)).setTextColor(getResources().getColor(R.color.colorPrimary));
            ((ImageView) findViewById(R.id.ivSort)).setImageDrawable(getResources().getDrawable(R.drawable.my_icon_chk_small));
            ((TextView) findViewById(R.id.tvSelSort)).setTextColor(getResources().getColor(R.color.gray_text));

            LayoutInflater vi = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Rows are rebuilt on every open so the check mark follows the current sortType.
            contentLayout.removeAllViews();
            for (int i= 0; i<arraySort.size(); i++) {
                LinearLayout v = (LinearLayout) vi.inflate(R.layout.dropmenu_button, null);

                TextView tvMenuTitle = (TextView) v.findViewById(R.id.tvMenuTitle);
                ImageView ivMenuChk = (ImageView) v.findViewById(R.id.ivMenuChk);

                tvMenuTitle.setText(arraySort.get(i).value);
                // sortType holds a Type but is compared here with the row index. This works only
                // because Type i sits at index i.
                if (i == sortType) { // 显示已选中
                    ivMenuChk.setVisibility(View.VISIBLE);
                } else {
                    ivMenuChk.setVisibility(View.INVISIBLE);
                }

                LinearLayout llMenuOne = (LinearLayout) v.findViewById(R.id.llMenuOne);

                llMenuOne.setTag(Integer.toString(i));

                // finalI copies the loop index for use inside the listener.
                final int finalI = i;
                llMenuOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 设置当前排序类型
                        sortType = arraySort.get(finalI).Type;
                        ((TextView) findViewById(R.id.tvSelSort)).setText(arraySort.get(finalI).value);

                        // Passing true makes the close animation rebuild the pages with the new
                        // sort.
                        hideMenu(true);
                    }
                });

                contentLayout.addView(v);
            }


            // 如果全部item的高度大于屏幕的60%高度, 作为max值保存
            int maxHeight = (int) (UtilsMe.getScreenH(mContext) * 0.6);

            // 最终菜单的高度
            int h = Utils.convertDPToPixel(mContext, 38.5f) * arraySort.size();

            if (h > maxHeight) {
                h = maxHeight;
            }


            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrViewMenu.getLayoutParams();
            lp.height = h;
            scrViewMenu.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) pushLayout.getLayoutParams();
            // Sets a top margin of minus the panel's current height; the delayed task below resets
            // it to 0.
            lp1.topMargin = pushLayout.getHeight() * -1;

            // The 100 ms delay puts off showing the backdrop and starting the animation until
            // after this click handler returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    llMenu.setVisibility(View.VISIBLE);
                    pushLayout.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pushLayout.getLayoutParams();
                    lp.topMargin = 0;

                    ExpandDownAnimation expandAni = new ExpandDownAnimation(pushLayout, 0);

                    pushLayout.startAnimation(expandAni);
                }
            }, 100);
        }
    }

    void hideMenu(final boolean isSelected)
    {
        // Closing reuses ExpandDownAnimation on the panel, and every state change waits for
        // onAnimationEnd.
        ExpandDownAnimation expandAni = new ExpandDownAnimation(pushLayout, 0);
        expandAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llMenu.setVisibility(View.GONE);
                // The flag clears only here, so taps during the animation still see the menu as
                // open.
                showMenuFlg = false;

                ((TextView) findViewById(R.id.tvSort)).setTextColor(getResources().getColor(R.color.gray_text));
                ((ImageView) findViewById(R.id.ivSort)).setImageDrawable(getResources().getDrawable(R.drawable.my_icon_chk_black));
                ((TextView) findViewById(R.id.tvSelSort)).setTextColor(getResources().getColor(R.color.colorPrimary));

                // Pages are rebuilt only when a row was chosen, not when the backdrop was tapped.
                if (isSelected) {
                    adapter.notifyDataSetChanged();
                }

            }
        });
        pushLayout.startAnimation(expandAni);
    }

    MyBroadcastReceiver myBroadcastReceiver = null;

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or a null action is ignored.
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("com.ralladex.qianmaila.BRD_HOME_CHANGE_AREA")) {
                    // The new city is read from preferences rather than from the intent, so the
                    // sender has to store it before broadcasting.
                    CityId = UtilsMe.getIntPreferences(mContext, "CityId");
                    CityName = UtilsMe.getStringPreferences(mContext, "CityName");

                    ((TextView) findViewById(R.id.tvTopArea)).setText(CityName);

                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
