/*
 * Shows a grid of search words fetched from the server and sends the user to B_C_ShopListActivity
 * with a query. The query is either typed and confirmed with the keyboard's search key or tapped
 * in the grid. onCreate builds the views, then getData posts the request. HandlerCallBack receives
 * the reply, keeps the entries whose isOk is set and refreshes the grid. Leaving for the result
 * list finishes this screen, as does tapping tvTopRight.
 */
package com.ralladex.qianmaila.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.data.SearchKeyInfo;
import com.ralladex.qianmaila.shop.B_C_ShopListActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class SearchActivity extends MyBaseActivity {
    String searchKey = "";
    private EditText etSearch;

    /**
     * Only HandlerCallBack adds to this list; entries are appended and never cleared.
     */
    ArrayList<SearchKeyInfo> arrItems = new ArrayList<SearchKeyInfo>();

    private GridListAdapter adapterGrid = null;

    private GridView gvList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);

        // initView runs first so that gvList and adapterGrid exist by the time HandlerCallBack
        // calls setGridAdapter.
        initView();
        getData();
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

    void initView()
    {
        findViewById(R.id.tvTopRight).setOnClickListener(this);

        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    searchKey = etSearch.getText().toString();
                    // An empty query is not submitted; returning false hands the key to the
                    // default handling.
                    if (!searchKey.equals("")) {
                        gotoShopList();
                        return true;
                    }
                }
                return false;
            }
        });

        gvList = (GridView) findViewById(R.id.gvList);
        adapterGrid = new GridListAdapter();
        gvList.setAdapter(adapterGrid);

        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check ignores clicks at positions outside arrItems.
                if (position < arrItems.size() && position >= 0) {
                    searchKey = arrItems.get(position).SearchWord;
                    gotoShopList();
                }
            }
        });
    }

    void gotoShopList()
    {
        Intent it = new Intent(mContext, B_C_ShopListActivity.class);
        it.putExtra("title", "店铺搜索");
        it.putExtra("searchKey", searchKey);
        startActivity(it);
        // Finishing removes this screen from the back stack, so pressing back in the result list
        // skips it.
        finish();
    }

    private void setGridAdapter()
    {
        // initView already sets adapterGrid, so on the normal path the else branch just refreshes
        // the grid.
        if (adapterGrid == null) {
            adapterGrid = new GridListAdapter();
            gvList.setAdapter(adapterGrid);
        } else {
            adapterGrid.notifyDataSetChanged();
        }
    }

    void getData()
    {
        RequestParams params = new RequestParams();

        // getSearchWordList is the type matched in HandlerCallBack.
        postMap(MyHttpConnection.getSearchWordList, "userAPI/getSearchWordList", params);
    }

    // 回调函数
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj)
    {
        switch (type) {
            case MyHttpConnection.getSearchWordList:
                // Expects the reply to hold a list array. Each element is wrapped in
                // SearchKeyInfo, and those whose isOk is false are dropped.
                JSONArray list = jsContentObj.getJSONArray("list");
                for (int i=0; i<list.size(); i++) {
                    SearchKeyInfo info = new SearchKeyInfo((JSONObject) list.get(i));
                    if (info.isOk) {
                        arrItems.add(info);
                    }
                }

                setGridAdapter();

                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvTopRight:
                finish();

                break;
        }
    }

    // ADAPTER显示控制用结构
    public class ViewHolder {
        TextView tv_name;
    }

    // GRID显示控制
    public class GridListAdapter extends BaseAdapter {
        private int ITEM_WIDTH = 0;

        public GridListAdapter() {
            ITEM_WIDTH = (Utils.getScreenWidth(SearchActivity.this) - Utils.convertDPToPixel(mContext, 100) - Utils.convertDPToPixel(mContext, 10) * 4) / 3;
        }

        @Override
        public int getCount() {
            return arrItems.size();
        }

        @Override
        public Object getItem(int position) {
            return arrItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder viewHolder;
            // convertView is recycled when given, and the ViewHolder in its tag avoids repeated
            // findViewById calls.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.item_grid_area, null);

                viewHolder = new ViewHolder();
                viewHolder.tv_name = (TextView) v.findViewById(R.id.tv_name);

                v.setTag(viewHolder);
            } else { // 不是第一次显示
                viewHolder = (ViewHolder) v.getTag();
            }

            // The background is reset on every bind, including on recycled views.
            v.setBackgroundColor(getResources().getColor(R.color.white));

            SearchKeyInfo item = arrItems.get(position);


            if (item != null) {
                viewHolder.tv_name.setText(item.SearchWord);
            }

            return v;
        }
    }

}
