/*
 * Binds MyShenqingKaidianActivity's form to its layout. The constructor looks up each required
 * view under a root, casts it into the matching activity field and hooks debounced click listeners
 * onto the tappable views. Back, confirm, the protocol text and the bank row forward to
 * onViewClicked1. The photo rows, address row, discount row and both kind selectors forward to
 * onViewClicked. The views given listeners are also stored here, so that unbind, which may be
 * called once, can null the activity's fields and detach every listener.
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

public class MyShenqingKaidianActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null here marks the binding as already released.
     */
    private MyShenqingKaidianActivity target;

    /**
     * One field per view that received a listener, filled in the order the constructor attaches
     * them and emptied by unbind in that same order.
     */
    private View view2131493059;
    private View view2131493055;
    private View view2131493334;
    private View view2131493321;
    private View view2131493323;
    private View view2131493297;
    private View view2131493327;
    private View view2131493047;
    private View view2131493329;
    private View view2131493331;
    private View view2131493315;
    private View view2131493112;
    private View view2131493336;
    private View view2131493338;
    private View view2131493340;

    /**
     * Takes the decor view as the search root, so every required view must already be in the
     * window when this runs.
     */
    @UiThread
    public MyShenqingKaidianActivity_ViewBinding(MyShenqingKaidianActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Runs on the UI thread. A lookup that finds no view, or a view of the wrong class, throws
     * IllegalStateException naming the field, and nothing after that point gets bound.
     */
    @UiThread
    public MyShenqingKaidianActivity_ViewBinding(final MyShenqingKaidianActivity target, View source) {
        this.target = target;

        View view;
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
        // Each clickable view is fetched as a plain View, cast into the activity field and then
        // kept in a local field so unbind can reach the same object.
        view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked1'");
        target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
        view2131493059 = view;
        // The debouncing listener drops a click that arrives while a previous click is still being
        // handled, so double taps on back or confirm produce one onViewClicked1 call with the
        // tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked1'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        view2131493055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked1(p0);
            }
        });
        // These form inputs and display texts take no listener, so they are written into the
        // activity only.
        target.SuppName = Utils.findRequiredViewAsType(source, R.id.SuppName, "field 'SuppName'", EditText.class);
        target.Lianxiren = Utils.findRequiredViewAsType(source, R.id.Lianxiren, "field 'Lianxiren'", EditText.class);
        target.IDcardNum = Utils.findRequiredViewAsType(source, R.id.IDcardNum, "field 'IDcardNum'", EditText.class);
        target.Mobile = Utils.findRequiredViewAsType(source, R.id.Mobile, "field 'Mobile'", EditText.class);
        target.Address = Utils.findRequiredViewAsType(source, R.id.Address, "field 'Address'", TextView.class);
        target.AddrDetail = Utils.findRequiredViewAsType(source, R.id.AddrDetail, "field 'AddrDetail'", EditText.class);
        target.Yongjin = Utils.findRequiredViewAsType(source, R.id.Yongjin, "field 'Yongjin'", TextView.class);
        target.tvSuppKind = Utils.findRequiredViewAsType(source, R.id.tvSuppKind, "field 'tvSuppKind'", TextView.class);
        target.tvShopKind = Utils.findRequiredViewAsType(source, R.id.tvShopKind, "field 'tvShopKind'", TextView.class);
        // Row taps hand the row itself, not the ImageView inside it, to the handler; a tap on
        // liMemberShipPic calls onViewClicked with that LinearLayout.
        view = Utils.findRequiredView(source, R.id.liMemberShipPic, "field 'liMemberShipPic' and method 'onViewClicked'");
        target.liMemberShipPic = Utils.castView(view, R.id.liMemberShipPic, "field 'liMemberShipPic'", LinearLayout.class);
        view2131493334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Image views are bound separately from the rows that receive taps. Each lookup searches
        // source on its own, so the order only decides which missing view is reported first.
        target.MemberShipPic = Utils.findRequiredViewAsType(source, R.id.MemberShipPic, "field 'MemberShipPic'", ImageView.class);
        target.IDCardPic = Utils.findRequiredViewAsType(source, R.id.IDCardPic, "field 'IDCardPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.liIDCardPic, "field 'liIDCardPic' and method 'onViewClicked'");
        target.liIDCardPic = Utils.castView(view, R.id.liIDCardPic, "field 'liIDCardPic'", LinearLayout.class);
        view2131493321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.IDCardPic2 = Utils.findRequiredViewAsType(source, R.id.IDCardPic2, "field 'IDCardPic2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.liIDCardPic2, "field 'liIDCardPic2' and method 'onViewClicked'");
        target.liIDCardPic2 = Utils.castView(view, R.id.liIDCardPic2, "field 'liIDCardPic2'", LinearLayout.class);
        view2131493323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rdAgree = Utils.findRequiredViewAsType(source, R.id.rdAgree, "field 'rdAgree'", CheckBox.class);
        // The protocol text shares onViewClicked1 with back, confirm and the bank row rather than
        // going to the photo-row handler.
        view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onViewClicked1'");
        target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
        view2131493297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked1(p0);
            }
        });
        // The discount, address and kind selector rows all use onViewClicked. For example, a tap
        // on liShopKind calls onViewClicked with that row, so the handler must branch on the row
        // it receives.
        view = Utils.findRequiredView(source, R.id.liZhekou, "field 'liZhekou' and method 'onViewClicked'");
        target.liZhekou = Utils.castView(view, R.id.liZhekou, "field 'liZhekou'", LinearLayout.class);
        view2131493327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.liAddress, "field 'liAddress' and method 'onViewClicked'");
        target.liAddress = Utils.castView(view, R.id.liAddress, "field 'liAddress'", LinearLayout.class);
        view2131493047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.liSuppKind, "field 'liSuppKind' and method 'onViewClicked'");
        target.liSuppKind = Utils.castView(view, R.id.liSuppKind, "field 'liSuppKind'", LinearLayout.class);
        view2131493329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.liShopKind, "field 'liShopKind' and method 'onViewClicked'");
        target.liShopKind = Utils.castView(view, R.id.liShopKind, "field 'liShopKind'", LinearLayout.class);
        view2131493331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The processing panel and scroll view are bound for the activity's own use and get no
        // listener.
        target.liProcessing = Utils.findRequiredViewAsType(source, R.id.liProcessing, "field 'liProcessing'", LinearLayout.class);
        target.scrView = Utils.findRequiredViewAsType(source, R.id.scrView, "field 'scrView'", ScrollView.class);
        target.SuppFrontImg = Utils.findRequiredViewAsType(source, R.id.SuppFrontImg, "field 'SuppFrontImg'", ImageView.class);
        // The front-photo row is wired like the other photo rows and reports its row view to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.liSuppFrontImg, "field 'liSuppFrontImg' and method 'onViewClicked'");
        target.liSuppFrontImg = Utils.castView(view, R.id.liSuppFrontImg, "field 'liSuppFrontImg'", LinearLayout.class);
        view2131493315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bank row is the only picker row sent to onViewClicked1; the other selector rows go
        // to onViewClicked.
        view = Utils.findRequiredView(source, R.id.liBank, "field 'liBank' and method 'onViewClicked1'");
        target.liBank = Utils.castView(view, R.id.liBank, "field 'liBank'", LinearLayout.class);
        view2131493112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked1(p0);
            }
        });
        // Plain text view for the chosen bank; it is written by the activity and takes no clicks.
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
        // Each place photo is an ImageView inside a tappable row; the image gets no listener and
        // only the row reports taps.
        target.PlacePics1 = Utils.findRequiredViewAsType(source, R.id.PlacePics1, "field 'PlacePics1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.liPlacePics1, "field 'liPlacePics1' and method 'onViewClicked'");
        target.liPlacePics1 = Utils.castView(view, R.id.liPlacePics1, "field 'liPlacePics1'", LinearLayout.class);
        view2131493336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.PlacePics2 = Utils.findRequiredViewAsType(source, R.id.PlacePics2, "field 'PlacePics2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.liPlacePics2, "field 'liPlacePics2' and method 'onViewClicked'");
        target.liPlacePics2 = Utils.castView(view, R.id.liPlacePics2, "field 'liPlacePics2'", LinearLayout.class);
        view2131493338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bank card image and its row follow the same split, with the row passing itself to
        // onViewClicked.
        target.BankCardPic = Utils.findRequiredViewAsType(source, R.id.BankCardPic, "field 'BankCardPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.liBankCardPic, "field 'liBankCardPic' and method 'onViewClicked'");
        target.liBankCardPic = Utils.castView(view, R.id.liBankCardPic, "field 'liBankCardPic'", LinearLayout.class);
        view2131493340 = view;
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
        MyShenqingKaidianActivity target = this.target;
        // A second unbind sees the null left by the first and throws, so the teardown below cannot
        // run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means the guard above rejects any later call, even if
        // something below throws.
        this.target = null;

        // Nulling every bound field stops the activity from holding on to the old view tree after
        // unbind.
        target.tvTopTitle = null;
        target.ivTopBack = null;
        target.btnConfirm = null;
        target.SuppName = null;
        target.Lianxiren = null;
        target.IDcardNum = null;
        target.Mobile = null;
        target.Address = null;
        target.AddrDetail = null;
        target.Yongjin = null;
        target.tvSuppKind = null;
        target.tvShopKind = null;
        target.liMemberShipPic = null;
        target.MemberShipPic = null;
        target.IDCardPic = null;
        target.liIDCardPic = null;
        target.IDCardPic2 = null;
        target.liIDCardPic2 = null;
        target.rdAgree = null;
        target.tvProtocol = null;
        target.liZhekou = null;
        target.liAddress = null;
        target.liSuppKind = null;
        target.liShopKind = null;
        target.liProcessing = null;
        target.scrView = null;
        target.SuppFrontImg = null;
        target.liSuppFrontImg = null;
        target.liBank = null;
        target.tvBankName = null;
        target.PlacePics1 = null;
        target.liPlacePics1 = null;
        target.PlacePics2 = null;
        target.liPlacePics2 = null;
        target.BankCardPic = null;
        target.liBankCardPic = null;

        // Removing each listener breaks the path from the view back to the activity through the
        // anonymous listener. All these fields were filled by a completed constructor, so none is
        // null on the first unbind.
        view2131493059.setOnClickListener(null);
        view2131493059 = null;
        view2131493055.setOnClickListener(null);
        view2131493055 = null;
        view2131493334.setOnClickListener(null);
        view2131493334 = null;
        view2131493321.setOnClickListener(null);
        view2131493321 = null;
        view2131493323.setOnClickListener(null);
        view2131493323 = null;
        view2131493297.setOnClickListener(null);
        view2131493297 = null;
        view2131493327.setOnClickListener(null);
        view2131493327 = null;
        view2131493047.setOnClickListener(null);
        view2131493047 = null;
        view2131493329.setOnClickListener(null);
        view2131493329 = null;
        view2131493331.setOnClickListener(null);
        view2131493331 = null;
        view2131493315.setOnClickListener(null);
        view2131493315 = null;
        view2131493112.setOnClickListener(null);
        view2131493112 = null;
        view2131493336.setOnClickListener(null);
        view2131493336 = null;
        view2131493338.setOnClickListener(null);
        view2131493338 = null;
        view2131493340.setOnClickListener(null);
        view2131493340 = null;
    }
}
