/*
 * Lets the user pick one of three fixed shop kinds and returns its index as the "suppKind" extra.
 * onCreate takes the incoming "suppKind" as the starting choice (0 if absent), builds the three
 * entries with indices 0 to 2, and shows them. Tapping a row stores its position in selItem
 * through reSeclect and redraws, so the check mark moves. The confirm button puts selItem into the
 * launching intent and finishes with RESULT_OK. The back button calls finish without setResult.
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

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MyBaseActivity;

import java.util.ArrayList;

public class MySelectorSuppKindActivity extends MyBaseActivity {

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

    /**
     * Holds the chosen kind index. Each row compares its itemIdx against it to decide whether to
     * show the check mark.
     */
    int selItem = 0;
    /**
     * Updated on tap, but the confirm handler returns only selItem.
     */
    String selName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        initView();
        // A starting value outside 0 to 2 leaves no row checked until the user taps one.
        selItem = getIntent().getIntExtra("suppKind", 0);
        // Each itemIdx equals the entry's list position. The tap handler stores the position while
        // rows compare itemIdx, so the two must stay equal. For example, tapping row 2 stores 2,
        // and the entry with itemIdx 2 is marked.
        arrList.add(new dataInfo(0, "无商品店铺"));
        arrList.add(new dataInfo(1, "外卖店铺"));
        arrList.add(new dataInfo(2, "线上店铺"));
        setAdapter();
    }

    private void initView() {
        tvTopTitle.setText("选择店铺属性");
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

    /**
     * Only records the new index; the caller redraws afterwards.
     */
    private void reSeclect(int pos) {
        selItem = pos;
    }

    public class dataInfo {
        public dataInfo(int id, String name) {
            itemName = name;
            itemIdx = id;
        }

        public String itemName = "";
        public int itemIdx = 0;
        public boolean isOk = true;
    }

    private class ListAdapter extends BaseAdapter {
        ArrayList<dataInfo> arrList = new ArrayList<>();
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

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            dataInfo info = arrList.get(position);

            holder.tvKindName.setText(info.itemName);
            // Exactly one row is marked when selItem is 0, 1 or 2.
            if (info.itemIdx == selItem) {
                holder.ivCheck.setImageResource(R.drawable.pay_yes);
            } else {
                // Clearing the image is needed because recycled row views keep their old mark.
                holder.ivCheck.setImageResource(0);
            }

            // The position travels as a string tag and is parsed back when the row is clicked.
            holder.liFrame.setTag("" + position);
            holder.liFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int nPos = Integer.parseInt((String) v.getTag());

                        dataInfo info = arrList.get(nPos);
                        selName = info.itemName;

                        reSeclect(nPos);

                        // Redraws every row so the mark follows the new selItem.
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
        Intent it = getIntent();
        // Only the index goes back. Other extras the caller put in the intent are returned as they
        // were.
        it.putExtra("suppKind", selItem);
        setResult(RESULT_OK, it);
        finish();
    }
}
