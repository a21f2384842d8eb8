/*
 * Lets the user pick one of three fixed agent levels, with codes 2, 3 and 4, from a grid and hands
 * the pick back to the caller. onCreate reads the current level from the agentLevel extra, fills
 * the list and attaches the adapter. Each row tap stores the code and name in selItem and selName,
 * then redraws the grid so only the matching row shows the check. The confirm button writes both
 * into the result Intent and closes the screen, while the back button closes without a result.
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

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;

import java.util.ArrayList;

public class MySelectAgentLevelActivity extends MyBaseActivity {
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
     * Shared by reference with the adapter, so changes show after notifyDataSetChanged.
     */
    private ArrayList<dataInfo> arrList = new ArrayList<>();
    /**
     * Level code of the checked row; 0 matches no row, so nothing is checked until the caller
     * passes 2, 3 or 4 or the user taps.
     */
    int selItem = 0;
    /**
     * Stays empty until a tap, so confirming straight away returns the incoming level with an
     * empty name.
     */
    String selName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        initView();

        selItem = getIntent().getIntExtra("agentLevel", 0);

        arrList.add(new dataInfo(2, "市级代理"));
        arrList.add(new dataInfo(3, "县区代理"));
        arrList.add(new dataInfo(4, "片区代理"));
        setAdapter();
    }

    private void initView() {
        tvTopTitle.setText("选择级别");

        tvTopRight.setText("确定");
        tvTopRight.setVisibility(View.VISIBLE);

    }

    /**
     * The first call creates and attaches the adapter; later calls only redraw it.
     */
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


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            dataInfo info = arrList.get(position);

            holder.tvKindName.setText(info.itemName);

            // Both branches are needed because rows are recycled: without clearing to 0, a reused
            // view would keep the check from the row it showed before.
            if (info.itemIdx == selItem) {
                holder.ivCheck.setImageResource(R.drawable.pay_yes);
            } else {
                holder.ivCheck.setImageResource(0);
            }

            // The position is stored as a String tag and parsed back in the listener, e.g. the
            // third row gets "2" and resolves to the entry with code 3.
            holder.liFrame.setTag("" + position);
            holder.liFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int nPos = Integer.parseInt((String) (v.getTag()));
                        dataInfo info = arrList.get(nPos);

                        selName = info.itemName;
                        selItem = info.itemIdx;
                        // Redraws every visible row so the old check clears and the new one
                        // appears.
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
        }
    }

    private void reSeclect(int pos) {

        selItem = (pos + 1);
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
        public String itemName = "";
        public int itemIdx = 0;
        public boolean isOk = true;

        public dataInfo(int id, String name) {
            itemName = name;
            itemIdx = id;
        }
    }

    @OnClick(R.id.tvTopRight)
    public void onViewClicked() {

        // Reuses the launching Intent, so any extras it came with go back along with the new
        // agentLevel and agentLevelName.
        Intent it = getIntent();
        it.putExtra("agentLevel", selItem);
        it.putExtra("agentLevelName", selName);
        setResult(RESULT_OK, it);
        finish();
    }
}
