/*
 * Shows a two-level product category picker: a list of main categories on one side and a grid of
 * subcategories for the selected one, with a search box that filters the grid by name. One
 * request, GetMainList, fetches the children of kindId. HandlerCallBack treats the reply as the
 * main list while kindId is "0": it selects the first entry, stores that entry's serial in kindId
 * and requests again, so the second reply fills the subcategories. Picking another main category
 * updates kindId and repeats the request. Tapping a grid image opens product search for that
 * subcategory and closes this screen.
 */
package com.ralladex.qianmaila.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.CtgrInfo;
import com.ralladex.qianmaila.product.SearchProdActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class A_B2C_ProdCtgrActivity extends MyBaseActivity implements
        View.OnClickListener {
    /**
     * Main categories. ListAdapter keeps a reference to this same list, so entries added in place
     * show up after notifyDataSetChanged.
     */
    public ArrayList<CtgrInfo> arrayProductMainCategoryItem = new ArrayList<CtgrInfo>();
    /**
     * Unfiltered subcategories of the current kindId. Each subcategory reply replaces the
     * contents.
     */
    public ArrayList<CtgrInfo> arrayProductSubCategoryItem = new ArrayList<CtgrInfo>();
    /**
     * Subcategories that match the search text. GridListAdapter reads only this list, and
     * performFilter rebuilds it.
     */
    public ArrayList<CtgrInfo> arrayProductSubCategoryItemTmp = new ArrayList<CtgrInfo>();
    private GridView gvList;
    private ListAdapter adapterList = null;
    private GridListAdapter adapterGrid = null;
    private ListView lvList;
    private EditText etSearch = null;

    /**
     * Parent serial sent as PrntSrl. While it is "0", a reply is read as the main-category list.
     * After the first main category is chosen it holds a real serial, so later replies, including
     * those from Refresh, only reload subcategories.
     */
    String kindId="0";
    /**
     * Together with suppId and suppName, this is read from the launching intent and only forwarded
     * to SearchProdActivity. getStringExtra yields null when an extra is absent, which replaces
     * the "" defaults.
     */
    int call_type=-1;
    String suppId="",suppName="";
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_online_prodctgr);

        call_type=getIntent().getIntExtra("call_type",0);
        suppId=getIntent().getStringExtra("suppId");
        suppName=getIntent().getStringExtra("suppName");

        // Views and adapters are set up before the first request so that lvList and gvList exist
        // when the reply is handled.
        init_view();
        initListViewListener();

        GetMainList();
    }

    private void init_view(){
        findViewById(R.id.ivTopBack).setOnClickListener(this);
        findViewById(R.id.tvTopRight).setVisibility(View.GONE);

        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setHint("搜索分类");
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters after every edit. Clearing the box restores every subcategory,
                // because any name contains the empty string.
                performFilter();
            }
        });
    }

    /**
     * A subcategory is kept if its name contains the typed text as-is, or if its lowercased name
     * contains the lowercased result of Utils.getENameFromCName on that text.
     */
    private void performFilter() {
        String strSearch = etSearch.getText().toString();
        String strSearch_e = Utils.getENameFromCName(strSearch).toLowerCase();

        // The matching list is rebuilt from empty on each call, so matches from an earlier search
        // text do not linger.
        arrayProductSubCategoryItemTmp.clear();
        CtgrInfo item;
        for (int i = 0; i < arrayProductSubCategoryItem.size(); i++) {
            item = arrayProductSubCategoryItem.get(i);
            if (item.CtgrName.contains(strSearch)
                    || item.CtgrName.toLowerCase().contains(strSearch_e)) {
                arrayProductSubCategoryItemTmp.add(item);
            }
        }
        setSubAdapter();
    }

    /** 获取 kindId 下的分类列表 */
    void GetMainList(){
        RequestParams params = new RequestParams();
        params.put("PrntSrl", kindId);
        postMap(MyHttpConnection.getAShopProdKindList,"userAPI/getAShopProdKindList", params);
    }

    @Override
    protected void HandlerCallBack(int type,JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getAShopProdKindList:
                ArrayList<CtgrInfo> arrItems2=new ArrayList<CtgrInfo>();
                JSONArray jsMyItemArray;
                JSONObject jsMyItemObj;
                // If "list" is absent the loop is skipped and an empty result is handled.
                jsMyItemArray = (JSONArray) jsContentObj.get("list");
                if(jsMyItemArray!=null){
                    for (int i = 0; i < jsMyItemArray.size(); i++) {
                        jsMyItemObj = (JSONObject) jsMyItemArray.get(i);
                        CtgrInfo item = new CtgrInfo(jsMyItemObj);
                        arrItems2.add(item);
                    }
                }

                // "0" means no main category has been chosen yet, so this reply is the top-level
                // list.
                if(kindId.equals("0")){
                    // Appends to the list the ListAdapter already holds. If the reply is empty,
                    // kindId stays "0" and no second request is made.
                    arrayProductMainCategoryItem.addAll(arrItems2);
                    if(arrayProductMainCategoryItem!=null && arrayProductMainCategoryItem.size()>0){
                        // Preselects the first main category and fills the header image and name,
                        // the same steps setSelectMainList takes for a tap.
                        arrayProductMainCategoryItem.get(0).setSelected(true);
                        setMainAdapter();

                        kindId=arrayProductMainCategoryItem.get(0).CtgrSrl;
                        String img = arrayProductMainCategoryItem.get(0).CtgrImg;
                        img = UtilsMe.getCropUrl(img, 0, 0);
                        imageLoader.displayImage(img,
                                (ImageView) findViewById(R.id.ivMain), optionsFile);
                        ((TextView) findViewById(R.id.tvMain)).setText(arrayProductMainCategoryItem.get(0).CtgrName);

                        // kindId is no longer "0" here, so this second request's reply takes the
                        // else branch and fills the grid.
                        GetMainList();
                    }
                }else{
                    arrayProductSubCategoryItem.clear();
                    arrayProductSubCategoryItem.addAll(arrItems2);
                    // Re-applies the current search text, so new subcategories are filtered the
                    // same way as typed input.
                    performFilter();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Both adapters are created here. Navigation from the grid happens through the per-image click
     * listener set in GridListAdapter.getView.
     */
    void initListViewListener() {
        lvList = (ListView) findViewById(R.id.lvList);
        adapterList = new ListAdapter(this, arrayProductMainCategoryItem);
        lvList.setAdapter(adapterList);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                setSelectMainList(position);
            }
        });

        gvList = (GridView) findViewById(R.id.gvList);
        adapterGrid = new GridListAdapter();
        gvList.setAdapter(adapterGrid);
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position < arrayProductSubCategoryItem.size() && position >= 0) {
                }
            }
        });
    }

    /**
     * After initListViewListener the adapter already exists, so normally only notifyDataSetChanged
     * runs.
     */
    private void setMainAdapter() {
        if (adapterList == null) {
            adapterList = new ListAdapter(this, arrayProductMainCategoryItem);
            lvList.setAdapter(adapterList);
        } else
            adapterList.notifyDataSetChanged();
    }

    /**
     * Hides the whole grid container when nothing matches, for example after an empty subcategory
     * reply or a search with no hits.
     */
    private void setSubAdapter() {
        if(arrayProductSubCategoryItemTmp.size()==0){
            findViewById(R.id.llGvList).setVisibility(View.GONE);
        }else{
            findViewById(R.id.llGvList).setVisibility(View.VISIBLE);
        }
        if (adapterGrid == null) {
            adapterGrid = new GridListAdapter();
            gvList.setAdapter(adapterGrid);
        } else
            adapterGrid.notifyDataSetChanged();
    }

    /**
     * Ignores out-of-range positions and the already-selected entry, so tapping the current
     * category sends no request. Example: entry 0 is selected and the user taps entry 2. Entry 0
     * is deselected, entry 2 is selected, kindId becomes its CtgrSrl and a request goes out. The
     * old grid stays visible until the reply arrives.
     */
    private void setSelectMainList(int position) {
        if ((position < arrayProductMainCategoryItem.size()) && (position >= 0) && !arrayProductMainCategoryItem.get(position).isSelected()) {
            CtgrInfo item;
            for (int i = 0; i < arrayProductMainCategoryItem.size(); i++) {
                item = arrayProductMainCategoryItem.get(i);
                if (position == i) {
                    item.setSelected(true);
                    kindId=item.CtgrSrl;
                    String img = item.CtgrImg;
                    img = UtilsMe.getCropUrl(img, 0, 0);
                    imageLoader.displayImage(img,
                            (ImageView) findViewById(R.id.ivMain), optionsFile);
                    ((TextView) findViewById(R.id.tvMain)).setText(item.CtgrName);

                    GetMainList();
                } else {
                    item.setSelected(false);
                }
            }
            setMainAdapter();
        }
    }

    // ListView 的Adapter
    public class ListAdapter extends BaseAdapter {
        /**
         * Holds the caller's list itself rather than a copy, so changes to
         * arrayProductMainCategoryItem appear after notifyDataSetChanged.
         */
        private ArrayList<?> arrListItem = null;

        public ListAdapter(Context context, ArrayList<?> arrItem) {
            this.arrListItem = arrItem;
        }

        @Override
        public int getCount() {
            return arrListItem.size();
        }

        @Override
        public Object getItem(int position) {
            return arrListItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Inflates only when there is no recycled row. Both branches below set text, color and
            // background, so a recycled row never keeps another item's look.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.item_product_mulu1, null);
            }

            CtgrInfo item = (CtgrInfo) arrListItem.get(position);
            LinearLayout li_color_deselector = (LinearLayout) v.findViewById(R.id.li_color_deselector);
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);

            if (item != null) {
                // The selected row hides li_color_deselector and gets black text on gray. Other
                // rows show it, with dark text on white.
                if (item.isSelected()) {
                    li_color_deselector.setVisibility(View.GONE);
                    tv_name.setText(item.CtgrName);
                    tv_name.setTextColor(getResources().getColor(R.color.black));

                    tv_name.setBackgroundColor(getResources().getColor(R.color.product_back_gray));

                } else {
                    li_color_deselector.setVisibility(View.VISIBLE);
                    tv_name.setText(item.CtgrName);
                    tv_name.setTextColor(getResources().getColor(R.color.text_black6));

                    tv_name.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
            return v;
        }
    }

    // GridView 的Adapter
    public class GridListAdapter extends BaseAdapter {
        /**
         * Computed once: screen width minus 100dp, minus four 10dp gaps, split three ways with
         * integer division. Example: a 1080px screen at density 3 gives (1080 - 300 - 4 × 30) / 3
         * = 220px.
         */
        private int ITEM_WIDTH = 0;
        private DisplayImageOptions optionsProductSubCategory = null;

        public GridListAdapter() {
            ITEM_WIDTH = (Utils.getScreenWidth(A_B2C_ProdCtgrActivity.this)
                    - Utils.convertDPToPixel(A_B2C_ProdCtgrActivity.this.mContext, 100) - Utils
                    .convertDPToPixel(A_B2C_ProdCtgrActivity.this.mContext, 10) * 4) / 3;

            if (optionsProductSubCategory == null) {
                // Images are cached on disk but not in memory, and decoded as RGB_565, which uses
                // 2 bytes per pixel instead of 4 for ARGB_8888.
                optionsProductSubCategory = new DisplayImageOptions.Builder()
                        .cacheOnDisc(true).cacheInMemory(false)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }

        @Override
        public int getCount() {
            // Counts only the filtered list, so the grid shows search matches only.
            return arrayProductSubCategoryItemTmp.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayProductSubCategoryItemTmp.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.item_grid_product_leimu, null);
                // The holder is attached only at inflation. Recycled cells reuse it through
                // getTag.
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.iv_image = (ImageView) v.findViewById(R.id.iv_image);
                viewHolder.tv_name = (TextView) v.findViewById(R.id.tv_name);
                v.setTag(viewHolder);
            }

            ViewHolder viewHolder = (ViewHolder) v.getTag();
            CtgrInfo item = arrayProductSubCategoryItemTmp.get(position);
            if (item != null) {
                viewHolder.tv_name.setText(item.CtgrName);

                // Makes each image a square of ITEM_WIDTH pixels.
                viewHolder.iv_image.setLayoutParams(new LinearLayout.LayoutParams(
                        ITEM_WIDTH, ITEM_WIDTH));

                String img = item.CtgrImg;
                img = UtilsMe.getCropUrl(img, 0, 0);
                imageLoader.displayImage(img,
                        viewHolder.iv_image, optionsProductSubCategory, null);

                // The position is stored as a string tag and rewritten on every bind, so a
                // recycled cell's listener reads the current position. The listener checks the
                // range again because the filtered list may have changed since the bind.
                viewHolder.iv_image.setTag(Integer.toString(position));
                viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tagName = (String) v.getTag();
                        int position = MyUtil.getIntFromString(tagName);
                        if (position >= 0 && position < arrayProductSubCategoryItemTmp.size()) {
                            CtgrInfo item = arrayProductSubCategoryItemTmp.get(position);

                            Intent it = new Intent(mContext, SearchProdActivity.class);
                            it.putExtra("call_type",call_type);
                            it.putExtra("suppId",suppId);
                            it.putExtra("suppName",suppName);

                            it.putExtra("CtgrSrl",item.CtgrSrl);
                            it.putExtra("CtgrName",item.CtgrName);
                            startActivity(it);
                            // Closing the picker means backing out of the search screen does not
                            // return here.
                            finish();
                        }
                    }
                });
            }

            return v;
        }
    }

    /**
     * Caches a grid cell's image and name views so they are not looked up again on each bind.
     */
    public class ViewHolder {
        ImageView iv_image = null;
        TextView tv_name = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void Refresh() {
        GetMainList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    result = false;
                    break;
                default:
                    result = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
