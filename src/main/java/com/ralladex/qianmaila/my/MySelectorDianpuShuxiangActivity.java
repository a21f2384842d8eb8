/*
 * Lets the user pick a shop type from a list loaded from the server and returns the pick to the
 * caller. onCreate reads the current type from the shopKind and shopKindName extras, then getInfo
 * posts the request. HandlerCallBack parses the returned list into dataInfo rows, dropping any
 * that fail to parse, and attaches or refreshes the adapter. Each row shows a name, an image and a
 * check on the row whose code equals selItem. Tapping a row stores its code and name, and the
 * confirm button returns both as extras with RESULT_OK.
 */
package com.ralladex.qianmaila.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;
import com.ralladex.qianmaila.common.MyHttpConnection;
import com.ralladex.qianmaila.common.UtilsMe;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MySelectorDianpuShuxiangActivity extends MyBaseActivity {
    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;
    @BindView(R.id.lv_KindList)
    GridView lvKindList;
    private ListAdapter listAdapter;
    /**
     * The same list object the adapter reads, so rows appended in HandlerCallBack appear on the
     * following setAdapter call.
     */
    private ArrayList<dataInfo> arrList = new ArrayList<>();
    int selItem = 0;
    String selName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        initView();

        selItem = getIntent().getIntExtra("shopKind", 0);
        // getStringExtra gives null when the caller sends no name, and that null is what confirm
        // returns until a row is tapped.
        selName = getIntent().getStringExtra("shopKindName");
        // The grid stays empty until the getShopKindList response reaches HandlerCallBack.
        getInfo();
    }

    private void initView() {
        tvTopTitle.setText("选择店铺类型");

        tvTopRight.setText("确定");
        tvTopRight.setVisibility(View.VISIBLE);

    }

    private void setAdapter() {
        if (listAdapter == null) {
            listAdapter = new ListAdapter(arrList);
            lvKindList.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    private class ListAdapter extends BaseAdapter {
        ArrayList<dataInfo> arrList = new ArrayList<>();
        private LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

        public ListAdapter(ArrayList<dataInfo> arr) {
            arrList = arr;
        }

        public int getCount() {
            return arrList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_data, null);
                holder = new ViewHolder();


                holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
                holder.tvKindName = (TextView) convertView.findViewById(R.id.tvName);
                holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
                holder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            dataInfo info = arrList.get(position);

            holder.tvKindName.setText(info.ShopKindName);

            // Clearing to 0 in the else branch keeps a recycled row from showing a stale check.
            if (info.ShopKind == selItem) {
                holder.ivCheck.setImageResource(R.drawable.pay_yes);
            } else {
                holder.ivCheck.setImageResource(0);
            }


            // The agent-level screen shares the item_data layout but never touches ivImg; here it
            // is shown for every row and filled from the URL UtilsMe.getImgUrl builds from
            // ShopKindImage.
            holder.ivImg.setVisibility(View.VISIBLE);
            imageLoader.displayImage(UtilsMe.getImgUrl(info.ShopKindImage),
                    holder.ivImg, optiongallery, null);

            holder.liFrame.setTag("" + position);
            holder.liFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int nPos = Integer.parseInt((String) (v.getTag()));
                        dataInfo info = arrList.get(nPos);

                        selName = info.ShopKindName;
                        selItem = info.ShopKind;
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            LinearLayout liFrame;
            TextView tvKindName;
            ImageView ivCheck;
            ImageView ivImg;
        }
    }

    @OnClick(R.id.ivTopBack)
    public void onViewClicked1() {
        finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void Refresh() {

    }

    @Override
    public void onClick(View v) {

    }

    public class dataInfo {

        public int ShopKind = 0;
        public String ShopKindImage = "";
        public String ShopKindName = "";

        public boolean isOk = true;

        public dataInfo(int id, String name) {

        }

        /**
         * Any exception marks the row as unusable; e.g. a missing ShopKind makes getInteger return
         * null, unboxing it into the int field throws, and isOk becomes false. A missing name or
         * image does not throw and leaves the field null.
         */
        public dataInfo(JSONObject jObj) {
            try {

                ShopKind = jObj.getInteger("ShopKind");
                ShopKindName = jObj.getString("ShopKindName");
                ShopKindImage = jObj.getString("ShopKindImage");

            } catch (Exception e) {
                isOk = false;
            }
        }
    }

    @OnClick(R.id.tvTopRight)
    public void onViewClicked() {

        // Returns the launching Intent with shopKind and shopKindName overwritten, so any other
        // extras it carried go back too.
        Intent it = getIntent();
        it.putExtra("shopKind", selItem);
        it.putExtra("shopKindName", selName);
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Sends no parameters; the reply arrives later through HandlerCallBack, not as a return value.
     */
    private void getInfo() {

        RequestParams parms = new RequestParams();

        // Type getShopKindList links this request to the matching case in HandlerCallBack.
        postMap(MyHttpConnection.getShopKindList, "userAPI/getShopKindList", parms);
    }


    /**
     * Called with the type that was passed to postMap; types other than getShopKindList are
     * ignored here.
     */
    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getShopKindList:
                hideWaitingView();
                // The response must hold a list array; each element becomes a dataInfo and only
                // those with isOk set are kept, so three elements with one lacking ShopKind give
                // two rows.
                JSONArray jArr = jsContentObj.getJSONArray("list");
                int nCount = jArr.size();
                for (int i = 0; i < jArr.size(); i++) {
                    dataInfo info = new dataInfo(jArr.getJSONObject(i));
                    if (info.isOk)
                        arrList.add(info);
                }

                // The first response creates the adapter; any later one only redraws it with the
                // appended rows.
                setAdapter();
                break;
        }
    }
}
