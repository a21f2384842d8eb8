/*
 * Shows the signed-in user's delivery addresses in a list, fetched from the server with the stored
 * user id and token, and lets the user add, edit or delete one, or pick one when opened with
 * fromDingdan set to 1. Each fetch goes out through postMap and comes back in HandlerCallBack,
 * which appends the parsed addresses to arrItems and then attaches or refreshes the adapter that
 * draws them. Because the response only appends, every reload goes through initView, which empties
 * arrItems first. Add and edit both open MyShouhuoAddActivity under request code 21, and any
 * return with that code reloads the list.
 */
package com.ralladex.qianmaila.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.ralladex.qianmaila.data.ShouhuoAddrInfo;
import com.ralladex.qianmaila.dlg.DlgAlert;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MyShouhuoActivity extends MyBaseActivity {

    /**
     * Backing list for ListAdapter; filled only by the list response and emptied only by initView.
     */
    ArrayList<ShouhuoAddrInfo> arrItems = new ArrayList<ShouhuoAddrInfo>();
    /**
     * Created on the first successful list response and reused after that; null until then.
     */
    ListAdapter                adapter  = null;
    /**
     * Read from the launching intent: 1 makes a row tap hand that address back to the caller, and
     * any other value, including the default 0, opens the row for editing.
     */
    int fromDingdan = 0;
    @BindView(R.id.ivTopBack)
    ImageView      ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView       tvTopTitle;
    @BindView(R.id.lvAddr)
    ListView       lvAddr;
    @BindView(R.id.btnAddr)
    Button         btnAddr;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shouhuo_address);
        ButterKnife.bind(this);
        initView();
        fromDingdan = getIntent().getIntExtra("fromDingdan",0);
    }

    /**
     * Clearing before callApi keeps a reload from stacking the new response on top of the old
     * rows. The notify call makes the ListView stop drawing rows that were just removed from
     * arrItems while the request is still running.
     */
    private void initView() {
        if(arrItems.size()>0){
            arrItems.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        tvTopTitle.setText("我的收货地址");
            lvAddr = (ListView) findViewById(R.id.lvAddr);
        callApi();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Back returns RESULT_OK. The add button opens the edit screen in add mode, with type "0" and
     * an empty address object, under request code 21.
     */
    @OnClick({R.id.ivTopBack, R.id.btnAddr})
    public void onViewClicked(View view) {
        Intent i;
        Bundle b;
        switch (view.getId()) {
            case R.id.ivTopBack:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btnAddr:
               i = new Intent();
               b = new Bundle();
               b.putString("type","0");
                ShouhuoAddrInfo info = new ShouhuoAddrInfo();
               b.putSerializable("addrInfo",info);
                i.putExtras(b);
               i.setClass(MyShouhuoActivity.this,MyShouhuoAddActivity.class);
               startActivityForResult(i,21);
                break;
        }
    }

    /**
     * Any return under request code 21 reloads from the server whatever the result code, so
     * leaving the edit screen by its back arrow also refetches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 21:
                initView();
                break;
        }
    }
    /**
     * The first call creates and attaches the adapter. Later calls reattach the same adapter and
     * notify it, so it redraws from the refilled arrItems.
     */
    private void setAdapter()
    {
        if (this.adapter == null)
        {
            this.adapter = new ListAdapter();

            this.lvAddr.setAdapter(this.adapter);  // ListView获取Adapter
        } else
        {
            this.lvAddr.setAdapter(this.adapter);  // ListView获取Adapter
            this.adapter.notifyDataSetChanged();
        }
    }
    private class ListAdapter extends BaseAdapter {

        LayoutInflater mInflater;

        public ListAdapter()
        {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount()
        {
            return arrItems.size();
        }

        public Object getItem(int pos)
        {
            return null;
        }

        public long getItemId(int pos)
        {
            return pos;
        }

        /**
         * Reuses convertView when one is given and keeps its child views in a ViewHolder stored as
         * the row's tag, so findViewById runs only when a row is inflated. Listeners are set again
         * on every call because a recycled row may now show a different address.
         */
        public View getView(int position, View convertView, ViewGroup p) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_shouhuo_address, null);
                holder = new ViewHolder();
                holder.userName = (TextView) convertView.findViewById(R.id.tvName);
                holder.mobile = (TextView) convertView.findViewById(R.id.tvPhone);
                holder.addr = (TextView) convertView.findViewById(R.id.tvAddr);
                holder.liFrameAddr = (LinearLayout) convertView.findViewById(R.id.liFrameAddr);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ShouhuoAddrInfo info = arrItems.get(position);
            // info is captured on each call, so the tap acts on the address this row shows now.
            holder.liFrameAddr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fromDingdan==1){
                        Bundle b = new Bundle();
                        b.putSerializable("addrInfo",info);
                        setResult(RESULT_OK,new Intent().putExtras(b));
                        finish();
                    }
                    else{
                        Intent intent = new Intent();
                        intent.setClass(MyShouhuoActivity.this,MyShouhuoAddActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("addrInfo",info);
                        b.putString("type","1");
                        intent.putExtras(b);
                        startActivityForResult(intent,21);
                    }
                }
            });
            // Returning true consumes the long press, so the plain click handler does not also
            // run. The delete request is sent only if the dialog was closed with its confirm
            // button.
            holder.liFrameAddr.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final DlgAlert dlg = new DlgAlert(mContext, "标题", "你删除收货地址吗？");
                    dlg.setButtonName("取消","确定");
                    dlg.show();
                    dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(dlg.isOK){
                                callApi_deleteReceiveAddress(info.Id);
                            }
                        }
                    });
                    return true;
                }
            });
            holder.userName.setText(info.LinkageName);
            holder.mobile.setText(info.LinkageMobile);
            holder.addr.setText(info.ProvName+" "+info.CityName+" "+info.ZoneName+" "+info.AreaDetail);
            return convertView;
        }
        class ViewHolder {
            TextView userName;
            TextView mobile;
            TextView addr;
            LinearLayout liFrameAddr;
        }
    }
    /**
     * Request tag getReceiveAddressList routes the response to the getReceiveAddressList case of HandlerCallBack, which also hides the
     * waiting view.
     */
    public void callApi()
    {
        showWaitingView();

        RequestParams params = new RequestParams();
        params.put("UserId",UtilsMe.getUid(mContext));
        params.put("Token",UtilsMe.getAuth(mContext));
        postMap(MyHttpConnection.getReceiveAddressList,"userAPI/getReceiveAddressList", params);
    }

    /**
     * Tag deleteReceiveAddress. A successful delete refetches the whole list instead of removing the row locally.
     */
    public void callApi_deleteReceiveAddress(String add)
    {
        showWaitingView();

        RequestParams params = new RequestParams();
        params.put("UserId",UtilsMe.getUid(mContext));
        params.put("Token",UtilsMe.getAuth(mContext));
        params.put("AddrId",add);
        postMap(MyHttpConnection.deleteReceiveAddress,"userAPI/deleteReceiveAddress", params);
    }

    protected void HandlerCallBack(int type, JSONObject jsContentObj)
    {
        switch (type)
        {
            // Parses each element of "list" into ShouhuoAddrInfo and keeps only those whose isOk
            // is true; for example, a list of three with one failing element gives two rows. An
            // empty list still reaches setAdapter and leaves an empty view. Any status other than
            // "1" shows a failure toast, and the list stays as initView left it, which is empty.
            case MyHttpConnection.getReceiveAddressList:
                hideWaitingView();
                String status = jsContentObj.getString("status");
                if ("1".equals(status)) {
                    JSONArray list = jsContentObj.getJSONArray("list");
                    for (int i = 0; i < list.size(); i++) {
                        ShouhuoAddrInfo addrlist = new ShouhuoAddrInfo((JSONObject) list.get(i));
                        if (addrlist.isOk == true) {
                            arrItems.add(addrlist);
                        }

                    }
                    setAdapter();
                } else {
                    showToast("失败");
                }
                break;
            // Success reloads through initView, which clears arrItems before fetching. Failure
            // keeps the current rows and shows a toast.
            case MyHttpConnection.deleteReceiveAddress:
                hideWaitingView();
                String satus = jsContentObj.getString("status");
                if("1".equals(satus)){
                    initView();
                }
                else{
                    showToast("失败");
                }
                break;
        }
    }


}
