/*
 * Lists the user's bank cards and works either as a manager or, when the "Type" extra is 1, as a
 * picker that returns the tapped card. initView reads Type and the preselected card Id, clears old
 * rows and requests userAPI/getBankCardList. HandlerCallBack appends each valid card to arrItems
 * and binds ListAdapter, which reads that list directly. Adding a card starts MyBankAdd_1Activity
 * with request code 405, and unbinding posts userAPI/deleteBankCard. Both paths end by calling
 * initView again, so the list is reloaded from the server.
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
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.data.BankInfo;
import com.ralladex.qianmaila.dlg.DlgAlert;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MyBankActivity extends MyBaseActivity {

    @BindView(R.id.ivTopBack)
    ImageView ivTopBack;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.lvBankList)
    ListView lvBankList;
    @BindView(R.id.liAdd)
    LinearLayout liAdd;

    /**
     * Shared by the activity and ListAdapter, whose getCount and getView read it directly. After
     * each change, notifyDataSetChanged or setAdapter has to run so the ListView matches it.
     */
    ArrayList<BankInfo> arrItems = new ArrayList<BankInfo>();
    ListAdapter adapter = null;
    /**
     * A value of 1 selects picker mode. In that mode rows hide the unbind link, show a check mark
     * on the card whose Id equals the Id field, and return the tapped card as the result.
     */
    int Type = 0;
    /**
     * Id of the card to mark as selected in picker mode, compared with BankInfo.Id as strings.
     */
    String Id = "0";

    BankInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle b = getIntent().getExtras();
        // Bundle.getInt returns 0 when the extra is absent, which gives manager mode.
        Type = b.getInt("Type");
        Id = b.getString("Id");
        // initView runs again after an add or a delete. The getBankCardList handler appends to arrItems, so
        // clearing here keeps a reload from duplicating rows.
        if (arrItems.size() > 0) {
            arrItems.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        tvTopTitle.setText("银行卡");

        callApi_getBankCardList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.ivTopBack, R.id.liAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBack:
                finish();
                break;
            case R.id.liAdd:
                // A new empty BankInfo with isCreate "1" makes the add screens start with blank
                // fields. They prefill only when isCreate is "0".
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("isCreate", "1");
                BankInfo info = new BankInfo();
                bundle.putSerializable("bankInfo", info);
                i.putExtras(bundle);
                i.setClass(this, MyBankAdd_1Activity.class);
                // Request code 405 is matched in onActivityResult. Each add step sets result 405
                // when it closes, so the chain unwinds back to this screen.
                startActivityForResult(i, 405);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // resultCode is not checked, so the list reloads after any return from the add chain,
            // including a back press.
            case 405:
                initView();
                break;
        }
    }

    private void setAdapter() {
        // The adapter captures Type once, when it is first built. Later reloads reuse that adapter
        // and only refresh its rows.
        if (adapter == null) {
            adapter = new ListAdapter(Type);
            lvBankList.setAdapter(adapter);
        } else {
            lvBankList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /*
    * 获取银行卡列表
    * 参数
    * UserId	用户ID
    * Token
    */
    public void callApi_getBankCardList() {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        postMap(MyHttpConnection.getBankCardList, "userAPI/getBankCardList", params);
    }

    /*
      * 解绑银行卡
      * 参数
      * UserId	用户ID
      * Token
      * CardId	银行卡ID
      */
    public void callApi_deleteReceiveAddress(String cardId) {
        showWaitingView();
        RequestParams params = new RequestParams();
        params.put("UserId", UtilsMe.getUid(mContext));
        params.put("Token", UtilsMe.getAuth(mContext));
        params.put("CardId", cardId);
        postMap(MyHttpConnection.deleteBankCard, "userAPI/deleteBankCard", params);
    }

    @Override
    protected void HandlerCallBack(int type, final JSONObject jsContentObj) {
        switch (type) {
            case MyHttpConnection.getBankCardList:
                hideWaitingView();
                String status = jsContentObj.getString("status");
                if ("1".equals(status)) {
                    JSONArray list = jsContentObj.getJSONArray("list");
                    for (int i = 0; i < list.size(); i++) {
                        // Entries whose parsed isOk flag is false are skipped. For example, a
                        // reply of 3 items with one invalid entry gives 2 rows.
                        BankInfo addrlist = new BankInfo((JSONObject) list.get(i));
                        if (addrlist.isOk) {
                            arrItems.add(addrlist);
                        }
                    }
                    setAdapter();
                } else {
                    showToast("失败");
                }
                break;
            case MyHttpConnection.deleteBankCard:
                hideWaitingView();
                String state = jsContentObj.getString("status");
                if ("1".equals(state)) {
                    // A successful unbind reloads through initView, which clears arrItems and
                    // fetches the whole list again instead of removing the row locally.
                    initView();
                } else {
                    showToast("失败");
                }
                break;
        }
    }

    private class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        /**
         * Copy of the activity's Type, taken when the adapter is constructed.
         */
        int isType = 0;

        public ListAdapter(int type) {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            isType = type;
        }

        @Override
        public int getCount() {
            return arrItems.size();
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
            // Rows are recycled. A row is inflated, and its child views cached in a ViewHolder
            // tag, only when convertView is null.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_bank_card, null);
                holder = new ViewHolder();
                holder.liFrameAddr = (LinearLayout) convertView.findViewById(R.id.liFrameAddr);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvCardType = (TextView) convertView.findViewById(R.id.tvCardType);
                holder.tvAddr = (TextView) convertView.findViewById(R.id.tvAddr);
                holder.ivImg = (ImageView) convertView.findViewById(R.id.ivImg);
                holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
                holder.tvRelease = (TextView) convertView.findViewById(R.id.tvRelease);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final BankInfo info = arrItems.get(position);
            // Visibility is set only in picker mode. In manager mode, tvRelease and ivCheck keep
            // the visibility given by the layout.
            if (isType == 1) {
                holder.tvRelease.setVisibility(View.GONE);
                if (Id.equals(info.Id)) {
                    holder.ivCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.ivCheck.setVisibility(View.GONE);
                }
            }
            // The position is stored on the row, so the click handler reads the card bound to the
            // row at click time rather than at listener creation.
            holder.liFrameAddr.setTag(position);
            holder.liFrameAddr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    final BankInfo bInfo = arrItems.get(pos);
                    // In manager mode a tap on the row itself does nothing.
                    if (isType == 1) {
                        Intent it = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bankInfo", bInfo);
                        it.putExtras(bundle);
                        // The chosen BankInfo goes back to the caller as a Serializable under
                        // "bankInfo" with RESULT_OK.
                        setResult(RESULT_OK, it);
                        finish();
                    }
                }
            });

            holder.tvRelease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final DlgAlert dlg = new DlgAlert(mContext, "标题", "确定解绑");
                    dlg.setButtonName("取消", "确定");
                    dlg.show();
                    dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            // The unbind request is sent only when dlg.isOK is true after the
                            // dialog closes. Otherwise the list is left unchanged.
                            if (dlg.isOK) {
                                // Uses the card captured for this getView call and sends its Id as
                                // CardId to userAPI/deleteBankCard.
                                callApi_deleteReceiveAddress(info.Id);
                            }
                        }
                    });
                }
            });
            imageLoader.displayImage(UtilsMe.getImgUrl(info.BankImage), holder.ivImg, optionsIcon, null);
            holder.tvName.setText(info.BankName);
            holder.tvCardType.setText(info.CardType);
            // The card number is displayed only through Utils.getStyledStarCardNum, never as raw
            // digits.
            holder.tvAddr.setText(Utils.getStyledStarCardNum(info.CardNum));

            return convertView;
        }

        class ViewHolder {
            LinearLayout liFrameAddr;
            TextView tvName;
            TextView tvCardType;
            TextView tvAddr;
            ImageView ivImg;
            ImageView ivCheck;//是否选中图片
            TextView tvRelease;//解绑
        }
    }

}
