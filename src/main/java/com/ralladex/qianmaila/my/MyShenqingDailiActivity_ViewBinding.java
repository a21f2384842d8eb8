/*
 * Connects MyShenqingDailiActivity to its layout. The constructor finds each required view under a
 * root view, casts it to the field's widget type and writes it into the activity. It also attaches
 * debounced click listeners that forward to onViewClicked with the view, onViewClicked1, or the
 * no-argument onViewClicked. Views that get a listener are also kept in this object's own fields
 * so that unbind can detach them. unbind may run once after construction; it nulls the activity's
 * view fields and removes the listeners, so neither side keeps the other's views reachable.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyShenqingDailiActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and left non-null until unbind, which uses a null value here to
     * reject a second call.
     */
    private MyShenqingDailiActivity target;

    /**
     * Each field holds one view that received a click listener, in attach order, so unbind can
     * remove exactly those listeners; views bound without a listener are never stored here.
     */
    private View view2131493059;
    private View view2131493055;
    private View view2131493313;
    private View view2131493315;
    private View view2131493317;
    private View view2131493319;
    private View view2131493321;
    private View view2131493323;
    private View view2131493047;
    private View view2131493297;

    /**
     * Uses the window's decor view as the search root, so it only succeeds once the activity's
     * content view is in place; before that, the first required lookup throws.
     */
    @UiThread
    public MyShenqingDailiActivity_ViewBinding(MyShenqingDailiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Must run on the UI thread. A view that is absent under source, or is of another widget type,
     * throws IllegalStateException with a message naming the field and any click method, so
     * binding stops at the first bad view and later fields stay unset.
     */
    @UiThread
    public MyShenqingDailiActivity_ViewBinding(final MyShenqingDailiActivity target, View source) {
        this.target = target;

        View view;
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
        // Clickable views are found untyped first so that the same View object can be cast into
        // the activity field and also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
        target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
        view2131493059 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being dispatched, so a fast double tap on back reaches onViewClicked once. The clicked
        // view is passed on so that one handler can tell back, confirm and protocol apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        view2131493055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These input and display views get no listener, so they are only written into the
        // activity and not kept in this object.
        target.RealName = Utils.findRequiredViewAsType(source, R.id.RealName, "field 'RealName'", EditText.class);
        target.Address = Utils.findRequiredViewAsType(source, R.id.Address, "field 'Address'", TextView.class);
        target.AddrDetail = Utils.findRequiredViewAsType(source, R.id.AddrDetail, "field 'AddrDetail'", EditText.class);
        target.AgentMobile = Utils.findRequiredViewAsType(source, R.id.AgentMobile, "field 'AgentMobile'", EditText.class);
        target.AgentLevel = Utils.findRequiredViewAsType(source, R.id.AgentLevel, "field 'AgentLevel'", TextView.class);
        // The level row and every image row below call onViewClicked1 instead. For example, a tap
        // on liIDCardPic2 calls onViewClicked1 with that LinearLayout as the argument, so the
        // method has to branch on the view it receives.
        view = Utils.findRequiredView(source, R.id.liLevel, "field 'liLevel' and method 'onViewClicked1'");
        target.liLevel = Utils.castView(view, R.id.liLevel, "field 'liLevel'", LinearLayout.class);
        view2131493313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked1(p0);
            }
        });
        target.SuppFrontImg = Utils.findRequiredViewAsType(source, R.id.SuppFrontImg, "field 'SuppFrontImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.liSuppFrontImg, "field 'liSuppFrontImg' and method 'onViewClicked1'");
        target.liSuppFrontImg = Utils.castView(view, R.id.liSuppFrontImg, "field 'liSuppFrontImg'", LinearLayout.class);
        view2131493315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked1(p0);
            }
        });
        target.BusinessImg = Utils.findRequiredViewAsType(source, R.id.BusinessImg, "field 'BusinessImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.liBusinessImg, "field 'liBusinessImg' and method 'onViewClicked1'");
        target.liBusinessImg = Utils.castView(view, R.id.liBusinessImg, "field 'liBusinessImg'", LinearLayout.class);
        view2131493317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked1(p0);
            }
        });
        target.CompanyImg = Utils.findRequiredViewAsType(source, R.id.CompanyImg, "field 'CompanyImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.liCompanyImg, "field 'liCompanyImg' and method 'onViewClicked1'");
        target.liCompanyImg = Utils.castView(view, R.id.liCompanyImg, "field 'liCompanyImg'", LinearLayout.class);
        view2131493319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked1(p0);
            }
        });
        target.IDCardPic = Utils.findRequiredViewAsType(source, R.id.IDCardPic, "field 'IDCardPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.liIDCardPic, "field 'liIDCardPic' and method 'onViewClicked1'");
        target.liIDCardPic = Utils.castView(view, R.id.liIDCardPic, "field 'liIDCardPic'", LinearLayout.class);
        view2131493321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked1(p0);
            }
        });
        target.IDCardPic2 = Utils.findRequiredViewAsType(source, R.id.IDCardPic2, "field 'IDCardPic2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.liIDCardPic2, "field 'liIDCardPic2' and method 'onViewClicked1'");
        target.liIDCardPic2 = Utils.castView(view, R.id.liIDCardPic2, "field 'liIDCardPic2'", LinearLayout.class);
        view2131493323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked1(p0);
            }
        });
        target.rdAgree = Utils.findRequiredViewAsType(source, R.id.rdAgree, "field 'rdAgree'", CheckBox.class);
        // The address row calls the no-argument onViewClicked, so the activity is not told which
        // view was tapped and must treat that call as the address action.
        view = Utils.findRequiredView(source, R.id.liAddress, "field 'liAddress' and method 'onViewClicked'");
        target.liAddress = Utils.castView(view, R.id.liAddress, "field 'liAddress'", LinearLayout.class);
        view2131493047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The processing panel and scroll view are bound for the activity's own use and take no
        // clicks here.
        target.liProcessing = Utils.findRequiredViewAsType(source, R.id.liProcessing, "field 'liProcessing'", LinearLayout.class);
        target.scrView = Utils.findRequiredViewAsType(source, R.id.scrView, "field 'scrView'", ScrollView.class);
        // The protocol text goes to onViewClicked with its view and shares that handler with back
        // and confirm.
        view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onViewClicked'");
        target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
        view2131493297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyShenqingDailiActivity target = this.target;
        // A repeated call finds target already null and throws instead of touching views a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the teardown ensures the guard above rejects any later
        // call, even one made while the rest of this method is still running.
        this.target = null;

        // Nulling the activity's view fields lets the old view tree be collected even if the
        // activity object lives longer than its layout.
        target.tvTopTitle = null;
        target.ivTopBack = null;
        target.btnConfirm = null;
        target.RealName = null;
        target.Address = null;
        target.AddrDetail = null;
        target.AgentMobile = null;
        target.AgentLevel = null;
        target.liLevel = null;
        target.SuppFrontImg = null;
        target.liSuppFrontImg = null;
        target.BusinessImg = null;
        target.liBusinessImg = null;
        target.CompanyImg = null;
        target.liCompanyImg = null;
        target.IDCardPic = null;
        target.liIDCardPic = null;
        target.IDCardPic2 = null;
        target.liIDCardPic2 = null;
        target.rdAgree = null;
        target.liAddress = null;
        target.liProcessing = null;
        target.scrView = null;
        target.tvProtocol = null;

        // Detaching each listener drops the anonymous listener's reference to the activity held
        // through the view. Every stored view was set by the constructor, so none is null on the
        // first unbind.
        view2131493059.setOnClickListener(null);
        view2131493059 = null;
        view2131493055.setOnClickListener(null);
        view2131493055 = null;
        view2131493313.setOnClickListener(null);
        view2131493313 = null;
        view2131493315.setOnClickListener(null);
        view2131493315 = null;
        view2131493317.setOnClickListener(null);
        view2131493317 = null;
        view2131493319.setOnClickListener(null);
        view2131493319 = null;
        view2131493321.setOnClickListener(null);
        view2131493321 = null;
        view2131493323.setOnClickListener(null);
        view2131493323 = null;
        view2131493047.setOnClickListener(null);
        view2131493047 = null;
        view2131493297.setOnClickListener(null);
        view2131493297 = null;
    }
}
