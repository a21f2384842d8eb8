/*
 * Shows a supplier's profile details, taken from the suppInfo of the hosting A_ShopDetailActivity:
 * rating, high-rating share, product and attachment counts, remark, area, address and start time.
 * onCreateView inflates the layout, binds views through ButterKnife and fills them in initView,
 * and onDestroyView releases the bindings. Tapping the address row opens MapActivity on the
 * supplier's location.
 */
package com.ralladex.qianmaila.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.common.MapActivity;
import com.ralladex.qianmaila.common.MyBaseFragment;
import com.ralladex.qianmaila.common.Utils;
import com.ralladex.qianmaila.data.SuppInfo;
import com.ralladex.qianmaila.shop.A_ShopDetailActivity;

import java.text.DecimalFormat;

public class A_Shop_SuppDetailFragment extends MyBaseFragment {

    public static final String ARG_POSITION = "position";
    SuppInfo suppInfo = null;
    @BindView(R.id.tvEvalMark)
    TextView tvEvalMark;
    @BindView(R.id.tvHighEvalRate)
    TextView tvHighEvalRate;
    @BindView(R.id.liPinglun)
    LinearLayout liPinglun;
    @BindView(R.id.tvProdCount)
    TextView tvProdCount;
    @BindView(R.id.liProdCount)
    LinearLayout liProdCount;
    @BindView(R.id.tvDongtai)
    TextView tvDongtai;
    @BindView(R.id.liDongtai)
    LinearLayout liDongtai;
    @BindView(R.id.tvLianxi)
    TextView tvLianxi;
    @BindView(R.id.liLianxi)
    LinearLayout liLianxi;
    @BindView(R.id.tvQRCode)
    TextView tvQRCode;
    @BindView(R.id.liQRCode)
    LinearLayout liQRCode;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.liRemark)
    LinearLayout liRemark;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.liArea)
    LinearLayout liArea;
    @BindView(R.id.tvDistrict)
    TextView tvDistrict;
    @BindView(R.id.liDistrict)
    LinearLayout liDistrict;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.liTime)
    LinearLayout liTime;
    @BindView(R.id.scrView)
    ScrollView scrView;
    Unbinder unbinder;

    private int page_index;

    /**
     * The index is stored under the same "position" key that onCreate reads, so the fragment
     * should be created through this method for getArguments() to be present.
     */
    public static A_Shop_SuppDetailFragment newInstance(int position) {
        A_Shop_SuppDetailFragment f = new A_Shop_SuppDetailFragment();

        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);

        return f;
    }

    /**
     * When creating, retrieve this instance's number from its arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page_index = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recoverVariables();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout fl = new FrameLayout(mContext);
        fl.setLayoutParams(params);

        View view = inflater.inflate(R.layout.fragment_a_shop_shangjia, container, false);
        fl.addView(view);

        // Binding happens after the layout is added to fl, so every @BindView id can be found;
        // initView must come after this call because it writes to the bound views.
        unbinder = ButterKnife.bind(this, fl);

        initView();
        return fl;
    }

    void initView() {
        // suppInfo is shared with the host, not loaded here, so the host must have filled it
        // before this view is created.
        suppInfo = ((A_ShopDetailActivity) getActivity()).suppInfo;

        tvEvalMark.setText(suppInfo.EvalMark+"分");
        double rate = 0;
        // The rate is highEval as a percentage of cnt, e.g. 45 of 60 gives 75.0; when cnt is not
        // positive the rate stays 0 and no division happens.
        if(Utils.getIntFromString(suppInfo.evalInfo.cnt)>0) {
            rate =100*(double) Utils.getIntFromString(suppInfo.evalInfo.highEval)/Utils.getIntFromString(suppInfo.evalInfo.cnt);
        }
        // The rate text shows one decimal place.
        DecimalFormat df = new DecimalFormat("#.0");
        tvHighEvalRate.setText("高于同行 "+df.format(rate)+"%");
        tvProdCount.setText(suppInfo.prodCount);
        // Counts comma-separated attachment entries, e.g. "a,b,c" gives 3. An empty string gives 0
        // rather than the 1 that split would return for it.
        tvDongtai.setText(""+(suppInfo.Attachments.isEmpty() ? 0 : suppInfo.Attachments.split(",").length));
        tvRemark.setText(suppInfo.Remark);
        tvArea.setText(suppInfo.Province + suppInfo.City+suppInfo.District);
        tvDistrict.setText(suppInfo.AddrDetail);
        // FirstOkTime arrives as text and is parsed to a long before being formatted as a date.
        tvTime.setText(Utils.getDateStringFromMili(Utils.getLongFromString(suppInfo.FirstOkTime)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView; unbind throws if it is called a second
        // time.
        unbinder.unbind();
    }

    @OnClick({R.id.liDongtai, R.id.liLianxi, R.id.liQRCode, R.id.liDistrict})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.liDongtai:
                break;
            case R.id.liLianxi:
                break;
            case R.id.liQRCode:
                break;
            case R.id.liDistrict:
                // The map receives CALL_VIEW with the supplier's coordinates, the joined province,
                // city and district as address, and the street detail.
                Intent it = new Intent(mContext, MapActivity.class);
                it.putExtra("call_type", MapActivity.CALL_VIEW);
                it.putExtra("lat", suppInfo.Latitude);
                it.putExtra("lgt", suppInfo.Longitude);
                it.putExtra("address", suppInfo.Province + suppInfo.City + suppInfo.District);
                it.putExtra("detailAddress", suppInfo.AddrDetail);
                startActivity(it);
                break;
        }
    }
}
