/*
 * Connects MyShoukuanmaActivity's fields to the views in its layout and sends clicks on ivTopBack,
 * tvSetting and tvHistory to onViewClicked; unbind reverses all of it. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root.
 * Every lookup is required, so a layout without one of these ids throws during binding rather than
 * leaving a null field. The three view fields keep the clickable views only so unbind can detach
 * their listeners.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyShoukuanmaActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that is how a second unbind is detected.
     */
    private MyShoukuanmaActivity target;

    private View view2131493059;
    private View view2131493203;
    private View view2131493204;

    @UiThread
    public MyShoukuanmaActivity_ViewBinding(MyShoukuanmaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyShoukuanmaActivity_ViewBinding(final MyShoukuanmaActivity target, View source) {
        this.target = target;

        View view;
        // The view is kept untyped for the listener and cast for the field. The description string
        // is what the error names if the id is missing or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
        target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
        view2131493059 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has processed the
        // one it just passed on, so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are found and cast in a single step.
        target.ivPay = Utils.findRequiredViewAsType(source, R.id.ivPay, "field 'ivPay'", ImageView.class);
        target.ivMoney = Utils.findRequiredViewAsType(source, R.id.ivMoney, "field 'ivMoney'", ImageView.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.ivQrcode, "field 'ivQrcode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvSetting, "field 'tvSetting' and method 'onViewClicked'");
        target.tvSetting = Utils.castView(view, R.id.tvSetting, "field 'tvSetting'", TextView.class);
        view2131493203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHistory, "field 'tvHistory' and method 'onViewClicked'");
        target.tvHistory = Utils.castView(view, R.id.tvHistory, "field 'tvHistory'", TextView.class);
        view2131493204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivMoney1 = Utils.findRequiredViewAsType(source, R.id.ivMoney1, "field 'ivMoney1'", ImageView.class);
        target.ivPay1 = Utils.findRequiredViewAsType(source, R.id.ivPay1, "field 'ivPay1'", ImageView.class);
        target.liShouKuan = Utils.findRequiredViewAsType(source, R.id.liShouKuan, "field 'liShouKuan'", LinearLayout.class);
        target.tvPayContent = Utils.findRequiredViewAsType(source, R.id.tvPayContent, "field 'tvPayContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rlHeaderFrame = Utils.findRequiredViewAsType(source, R.id.rlHeaderFrame, "field 'rlHeaderFrame'", RelativeLayout.class);
        target.scrView = Utils.findRequiredViewAsType(source, R.id.scrView, "field 'scrView'", ScrollView.class);
        target.reParent = Utils.findRequiredViewAsType(source, R.id.reParent, "field 'reParent'", RelativeLayout.class);
        target.tvPayBtn = Utils.findRequiredViewAsType(source, R.id.tvPayBtn, "field 'tvPayBtn'", TextView.class);
        target.liBtn = Utils.findRequiredViewAsType(source, R.id.liBtn, "field 'liBtn'", LinearLayout.class);
        target.tvMount = Utils.findRequiredViewAsType(source, R.id.tvMount, "field 'tvMount'", TextView.class);
        target.liMount = Utils.findRequiredViewAsType(source, R.id.liMount, "field 'liMount'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyShoukuanmaActivity target = this.target;
        // Calling unbind twice throws, since target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopBack = null;
        target.ivPay = null;
        target.ivMoney = null;
        target.ivQrcode = null;
        target.tvSetting = null;
        target.tvHistory = null;
        target.ivMoney1 = null;
        target.ivPay1 = null;
        target.liShouKuan = null;
        target.tvPayContent = null;
        target.tvTitle = null;
        target.rlHeaderFrame = null;
        target.scrView = null;
        target.reParent = null;
        target.tvPayBtn = null;
        target.liBtn = null;
        target.tvMount = null;
        target.liMount = null;

        // The anonymous listeners capture target, so clearing them stops the views from holding
        // the activity.
        view2131493059.setOnClickListener(null);
        view2131493059 = null;
        view2131493203.setOnClickListener(null);
        view2131493203 = null;
        view2131493204.setOnClickListener(null);
        view2131493204 = null;
    }
}
