/*
 * Binds each annotated field of MyDingdanDetailActivity to its view by id, and sends clicks on the
 * back image and both buttons to onViewClicked. A missing view or one of the wrong type makes
 * binding fail with a message naming the field. The three clickable views are kept so unbind can
 * detach their listeners later. unbind nulls every bound field and works once; a second call
 * throws IllegalStateException.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyDingdanDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private MyDingdanDetailActivity target;

    /**
     * The clickable views whose listeners unbind must remove; kept here because the target's
     * fields are nulled first.
     */
    private View viewIvTopBack;
    private View viewBtnMaijia;
    private View viewBtnPhone;

    @UiThread
    public MyDingdanDetailActivity_ViewBinding(MyDingdanDetailActivity target) {
        // Searches from the window's decor view, so the activity must have set its content view
        // before binding, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDingdanDetailActivity_ViewBinding(MyDingdanDetailActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or not a TextView; the quoted text names the field in the
        // error.
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
        View view;
        // Clickable views are found first and cast separately, so a missing view's error names
        // both the field and the click method.
        view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
        target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
        viewIvTopBack = view;
        // The debouncing listener drops a click that arrives too soon after another, so one tap
        // cannot trigger onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvStateStr = Utils.findRequiredViewAsType(source, R.id.tvStateStr, "field 'tvStateStr'", TextView.class);
        target.tvKuaidiName = Utils.findRequiredViewAsType(source, R.id.tvKuaidiName, "field 'tvKuaidiName'", TextView.class);
        target.tvKuaidTime = Utils.findRequiredViewAsType(source, R.id.tvKuaidTime, "field 'tvKuaidTime'", TextView.class);
        target.liKuaidi = Utils.findRequiredViewAsType(source, R.id.liKuaidi, "field 'liKuaidi'", LinearLayout.class);
        target.LinkageName = Utils.findRequiredViewAsType(source, R.id.LinkageName, "field 'LinkageName'", TextView.class);
        target.LinkageMobile = Utils.findRequiredViewAsType(source, R.id.LinkageMobile, "field 'LinkageMobile'", TextView.class);
        target.fullAddr = Utils.findRequiredViewAsType(source, R.id.fullAddr, "field 'fullAddr'", TextView.class);
        target.liRecvAddr = Utils.findRequiredViewAsType(source, R.id.liRecvAddr, "field 'liRecvAddr'", LinearLayout.class);
        target.Shop = Utils.findRequiredViewAsType(source, R.id.Shop, "field 'Shop'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
        target.liFrameTop1 = Utils.findRequiredViewAsType(source, R.id.liFrameTop1, "field 'liFrameTop1'", LinearLayout.class);
        target.liFrameTop = Utils.findRequiredViewAsType(source, R.id.liFrameTop, "field 'liFrameTop'", LinearLayout.class);
        target.liFrameGood = Utils.findRequiredViewAsType(source, R.id.liFrameGood, "field 'liFrameGood'", LinearLayout.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
        target.tvMaiFukuanPrice = Utils.findRequiredViewAsType(source, R.id.tvMaiFukuanPrice, "field 'tvMaiFukuanPrice'", TextView.class);
        target.liFrameCal = Utils.findRequiredViewAsType(source, R.id.liFrameCal, "field 'liFrameCal'", LinearLayout.class);
        target.liSelectList = Utils.findRequiredViewAsType(source, R.id.liSelectList, "field 'liSelectList'", LinearLayout.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
        target.tvCarrtTime = Utils.findRequiredViewAsType(source, R.id.tvCarrtTime, "field 'tvCarrtTime'", TextView.class);
        target.tvFapiao = Utils.findRequiredViewAsType(source, R.id.tvFapiao, "field 'tvFapiao'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
        // Same pattern as the back image, with clicks on this button also sent to onViewClicked.
        view = Utils.findRequiredView(source, R.id.btnMaijia, "field 'btnMaijia' and method 'onViewClicked'");
        target.btnMaijia = Utils.castView(view, R.id.btnMaijia, "field 'btnMaijia'", Button.class);
        viewBtnMaijia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Same pattern for the second button, which routes to the same dial handling.
        view = Utils.findRequiredView(source, R.id.btnPhone, "field 'btnPhone' and method 'onViewClicked'");
        target.btnPhone = Utils.castView(view, R.id.btnPhone, "field 'btnPhone'", Button.class);
        viewBtnPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDingdanDetailActivity target = this.target;
        // A second unbind fails here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTopTitle = null;
        target.ivTopBack = null;
        target.tvState = null;
        target.tvStateStr = null;
        target.tvKuaidiName = null;
        target.tvKuaidTime = null;
        target.liKuaidi = null;
        target.LinkageName = null;
        target.LinkageMobile = null;
        target.fullAddr = null;
        target.liRecvAddr = null;
        target.Shop = null;
        target.shopName = null;
        target.liFrameTop1 = null;
        target.liFrameTop = null;
        target.liFrameGood = null;
        target.tvTotal = null;
        target.tvTotalPrice = null;
        target.tvMaiFukuanPrice = null;
        target.liFrameCal = null;
        target.liSelectList = null;
        target.tvOrderNo = null;
        target.tvCreateTime = null;
        target.tvPayTime = null;
        target.tvCarrtTime = null;
        target.tvFapiao = null;
        target.tvRemark = null;
        target.btnMaijia = null;
        target.btnPhone = null;

        // Listeners are removed through the saved views so the views no longer reach back into the
        // activity after unbinding.
        viewIvTopBack.setOnClickListener(null);
        viewIvTopBack = null;
        viewBtnMaijia.setOnClickListener(null);
        viewBtnMaijia = null;
        viewBtnPhone.setOnClickListener(null);
        viewBtnPhone = null;
    }
}
