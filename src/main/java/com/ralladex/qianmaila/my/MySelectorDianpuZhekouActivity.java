/*
 * Lets the user pick one discount tier from a list the server sends, and returns the choice to the
 * screen that opened it. onCreate binds the views and reads the incoming "yongjin" and "DisRate"
 * extras as the current choice, then posts the request. HandlerCallBack turns the "list" array
 * into dataInfo rows, drops entries that fail to parse, and fills the GridView through setAdapter.
 * Tapping a row copies its label, rate and level into selName, DisRate and Level and redraws, so
 * the check mark moves. The confirm button writes those three values back as extras and finishes
 * with RESULT_OK. The back button calls finish without setResult.
 */
package com.ralladex.qianmaila.my;

import android.content.Context;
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
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.Utils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MySelectorDianpuZhekouActivity extends MyBaseActivity {


    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvTopRight)
    TextView tvTopRight;
    @BindView(R.id.lv_KindList)
    GridView lvKindList;

    private ListAdapter listAdapter;
    private ArrayList<dataInfo> arrList = new ArrayList<>();

    int selItem = 0;
    String selName="";
    /**
     * This is the current choice. Rows whose rate equals it exactly show the check mark. It starts
     * from the DisRate extra, or 0 when that extra is absent.
     */
    double DisRate=0;
    /**
     * Level stays empty until a row is tapped, so confirming without a tap returns an empty Level.
     */
    String Level="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        initView();
        // getStringExtra gives null when the caller sent no "yongjin". That value is returned
        // unchanged unless a row is tapped.
        selName = getIntent().getStringExtra("yongjin");
        DisRate = getIntent().getDoubleExtra("DisRate",0);
        // The request is sent only after the views are bound and the extras are read, because the
        // response handler fills the bound GridView.
        getInfo();
    }

    private void initView() {
        tvTopTitle.setText("选择级别");
        tvTopRight.setText("确定");
        tvTopRight.setVisibility(View.VISIBLE);
    }

    /**
     * The first call creates the adapter around arrList itself. Later calls only notify it, which
     * is enough because the adapter holds the same list object.
     */
    private void setAdapter() {
        if (listAdapter == null) {
            listAdapter = new ListAdapter(arrList);
            lvKindList.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    public class dataInfo {
        public dataInfo(int id, String name, double rate, String level) {
            Yongjin = name;
            Id = id;
            DisRate = rate;
            Level = level;
        }

        /**
         * Any exception, such as a missing Id or DisRate being unboxed from null, marks the entry
         * as not ok. Fields set before the failure keep their values. A missing Yongjin or Level
         * comes back as null without failing.
         */
        public dataInfo(JSONObject jObj) {
            try {
                Id = jObj.getInteger("Id");
                Yongjin = jObj.getString("Yongjin");
                DisRate = jObj.getDouble("DisRate");
                Level = jObj.getString("Level");
            } catch (Exception e) {
                isOk = false;
            }
        }

        public String Yongjin = "";
        public int Id = 0;
        public double DisRate = 0;
        public String Level = "0";
        // false when the JSON entry could not be parsed
        public boolean isOk = true;
    }

    /**
     * Builds the row label from the level and the rate as a percentage. For example, a rate of
     * 0.85 gives dbRate 85.0, which is formatted with 0 as its second argument. The level string
     * is converted to an int before formatting.
     */
    private String getStrZhekou(double rate, String level) {
        String str = "";
        double dbRate = rate * 100;
        str = Utils.formatInteger(MyUtil.getIntFromString(level)) + "星[折扣" + MyUtil.getString(dbRate, 0) + "%]";
        return str;
    }


    private class ListAdapter extends BaseAdapter {
        ArrayList<dataInfo> arrList = new ArrayList<>();
        /**
         * mContext comes from the base activity and must already be set when the adapter is built.
         */
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public ListAdapter(ArrayList<dataInfo> arr) {
            arrList = arr;
        }

        @Override
        public int getCount() {
            return arrList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_data, null);

                holder = new ViewHolder();

                holder.liFrame = (LinearLayout) convertView.findViewById(R.id.liFrame);
                holder.tvKindName = (TextView) convertView.findViewById(R.id.tvName);
                holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
                holder.tvRate = (TextView) convertView.findViewById(R.id.tvSubName);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            dataInfo info = arrList.get(position);

            String strZhekou = getStrZhekou(info.DisRate, info.Level);

            // This is exact double equality. If several tiers share the rate, every one of them is
            // marked.
            if (DisRate == info.DisRate) {
                holder.ivCheck.setImageResource(R.drawable.pay_yes);
            } else {
                // Resource 0 clears the image. A recycled row would otherwise keep the mark from
                // its previous position.
                holder.ivCheck.setImageResource(0);
            }

            holder.tvKindName.setText(strZhekou);

            // The position is stored as a string tag so the click handler can parse it back and
            // find the row it belongs to.
            holder.liFrame.setTag("" + position);
            holder.liFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int nPos = Integer.parseInt((String) v.getTag());

                        dataInfo info = arrList.get(nPos);
                        // The stored label is rebuilt with getStrZhekou, so it matches what the
                        // row shows.
                        selName = getStrZhekou(info.DisRate, info.Level);
                        DisRate = info.DisRate;
                        Level = info.Level;
                        // Redrawing all rows moves the check mark to the rows whose rate now
                        // equals DisRate.
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView tvKindName;
            TextView tvRate;
            ImageView ivCheck;
            LinearLayout liFrame;
        }
    }

    @OnClick(R.id.ivTopBack)
    public void onViewClicked1() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void Refresh() {

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.tvTopRight)
    public void onViewClicked() {
        // The launching intent is reused, so any other extras it carried go back with the result,
        // alongside the overwritten values.
        Intent it = getIntent();
        it.putExtra("yongjin", selName);
        it.putExtra("DisRate", DisRate);
        it.putExtra("Level", Level);
        setResult(RESULT_OK, it);
        finish();
    }

    //======================Api接口============================
    private void getInfo() {
        RequestParams parms = new RequestParams();
        // Request type getYongjinList is handled by the matching case in HandlerCallBack.
        postMap(MyHttpConnection.getYongjinList, "genaralAPI/getYongjinList", parms);
    }

    @Override
    protected void HandlerCallBack(int type, JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getYongjinList: {
                hideWaitingView();
                JSONArray jArr = jsContentObj.getJSONArray("list");
                int nSize = jArr.size();

                for (int i = 0; i < jArr.size(); i++) {
                    JSONObject jObj = jArr.getJSONObject(i);

                    dataInfo info = new dataInfo(jObj);
                    // Entries whose parse failed are skipped, so the grid shows only complete
                    // tiers.
                    if (info.isOk) {
                        arrList.add(info);
                    }
                }

                // The list is appended to and then shown or refreshed in one step, after every
                // entry has been read.
                setAdapter();
            }
            break;
        }
    }
}
