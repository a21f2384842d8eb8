/*
 * Connects A_Shop_SuppDetailFragment's view fields and its click handler to the views of an
 * inflated layout, and later undoes that connection. The constructor looks up each id in the
 * source view and stores the view on the target fragment. For the four clickable rows it also
 * attaches a listener that forwards to onViewClicked, keeping each row so the listener can be
 * removed later. unbind must follow the constructor exactly once: it clears the fragment's fields,
 * removes those listeners and drops the target.
 */
package com.ralladex.qianmaila.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class A_Shop_SuppDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as a sign that it has already
     * run.
     */
    private A_Shop_SuppDetailFragment target;

    /**
     * Clickable rows kept only so unbind can detach their listeners.
     */
    private View viewLiDongtai;
    private View viewLiLianxi;
    private View viewLiQRCode;
    private View viewLiDistrict;

    @UiThread
    public A_Shop_SuppDetailFragment_ViewBinding(final A_Shop_SuppDetailFragment target, View source) {
        this.target = target;

        // Utils here is ButterKnife's internal helper, not the app's; findRequiredViewAsType fails
        // with the quoted description when the id is missing or the view has another type.
        target.tvEvalMark = Utils.findRequiredViewAsType(source, R.id.tvEvalMark, "field 'tvEvalMark'", TextView.class);
        target.tvHighEvalRate = Utils.findRequiredViewAsType(source, R.id.tvHighEvalRate, "field 'tvHighEvalRate'", TextView.class);
        target.liPinglun = Utils.findRequiredViewAsType(source, R.id.liPinglun, "field 'liPinglun'", LinearLayout.class);
        target.tvProdCount = Utils.findRequiredViewAsType(source, R.id.tvProdCount, "field 'tvProdCount'", TextView.class);
        target.liProdCount = Utils.findRequiredViewAsType(source, R.id.liProdCount, "field 'liProdCount'", LinearLayout.class);
        target.tvDongtai = Utils.findRequiredViewAsType(source, R.id.tvDongtai, "field 'tvDongtai'", TextView.class);
        // For clickable rows the view is found once, cast for the field and reused for the
        // listener.
        View view;
        view = Utils.findRequiredView(source, R.id.liDongtai, "field 'liDongtai' and method 'onViewClicked'");
        target.liDongtai = Utils.castView(view, R.id.liDongtai, "field 'liDongtai'", LinearLayout.class);
        viewLiDongtai = view;
        // DebouncingOnClickListener drops clicks that come too quickly after an earlier one, so a
        // rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLianxi = Utils.findRequiredViewAsType(source, R.id.tvLianxi, "field 'tvLianxi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.liLianxi, "field 'liLianxi' and method 'onViewClicked'");
        target.liLianxi = Utils.castView(view, R.id.liLianxi, "field 'liLianxi'", LinearLayout.class);
        viewLiLianxi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvQRCode = Utils.findRequiredViewAsType(source, R.id.tvQRCode, "field 'tvQRCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.liQRCode, "field 'liQRCode' and method 'onViewClicked'");
        target.liQRCode = Utils.castView(view, R.id.liQRCode, "field 'liQRCode'", LinearLayout.class);
        viewLiQRCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
        target.liRemark = Utils.findRequiredViewAsType(source, R.id.liRemark, "field 'liRemark'", LinearLayout.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
        target.liArea = Utils.findRequiredViewAsType(source, R.id.liArea, "field 'liArea'", LinearLayout.class);
        target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tvDistrict, "field 'tvDistrict'", TextView.class);
        view = Utils.findRequiredView(source, R.id.liDistrict, "field 'liDistrict' and method 'onViewClicked'");
        target.liDistrict = Utils.castView(view, R.id.liDistrict, "field 'liDistrict'", LinearLayout.class);
        viewLiDistrict = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.liTime = Utils.findRequiredViewAsType(source, R.id.liTime, "field 'liTime'", LinearLayout.class);
        target.scrView = Utils.findRequiredViewAsType(source, R.id.scrView, "field 'scrView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        A_Shop_SuppDetailFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to the old view hierarchy while
        // the fragment itself lives on.
        target.tvEvalMark = null;
        target.tvHighEvalRate = null;
        target.liPinglun = null;
        target.tvProdCount = null;
        target.liProdCount = null;
        target.tvDongtai = null;
        target.liDongtai = null;
        target.tvLianxi = null;
        target.liLianxi = null;
        target.tvQRCode = null;
        target.liQRCode = null;
        target.tvRemark = null;
        target.liRemark = null;
        target.tvArea = null;
        target.liArea = null;
        target.tvDistrict = null;
        target.liDistrict = null;
        target.tvTime = null;
        target.liTime = null;
        target.scrView = null;

        // Each kept row loses its listener, so it no longer calls back into the fragment.
        viewLiDongtai.setOnClickListener(null);
        viewLiDongtai = null;
        viewLiLianxi.setOnClickListener(null);
        viewLiLianxi = null;
        viewLiQRCode.setOnClickListener(null);
        viewLiQRCode = null;
        viewLiDistrict.setOnClickListener(null);
        viewLiDistrict = null;
    }
}
