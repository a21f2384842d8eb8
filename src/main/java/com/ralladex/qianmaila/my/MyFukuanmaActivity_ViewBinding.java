/*
 * Binds eighteen views of the payment-code screen from a root view into the activity's fields.
 * Only three of them, ivTopBack, tvSetting and tvHistory, get click listeners, and all three
 * forward to onViewClicked(View). Every lookup is required, so a layout that lacks any of these
 * ids, or holds one with a different widget class, makes the constructor throw
 * IllegalStateException naming the field. unbind() nulls all eighteen fields and the three
 * listeners, and it throws if called again.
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

public class MyFukuanmaActivity_ViewBinding implements Unbinder {
  private MyFukuanmaActivity target;

  private View ivTopBackView;
  private View tvSettingView;
  private View tvHistoryView;

  @UiThread
  public MyFukuanmaActivity_ViewBinding(MyFukuanmaActivity target) {
    // The root is the window's decor view, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFukuanmaActivity_ViewBinding(final MyFukuanmaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // The debouncing wrapper ignores a click that comes while a previous debounced click is still
    // being handled. This keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvSetting is a TextView but is clickable through this listener. The activity receives it in
    // the same onViewClicked as the back button.
    view = Utils.findRequiredView(source, R.id.tvSetting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From tvMount on, most views are bound as plain references with no click handling. tvHistory
    // is the only one of these that also gets a listener.
    target.tvMount = Utils.findRequiredViewAsType(source, R.id.tvMount, "field 'tvMount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvHistory, "field 'tvHistory' and method 'onViewClicked'");
    target.tvHistory = Utils.castView(view, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every remaining lookup is required too. For example, a layout without ivPay1 makes the whole
    // constructor fail, even though ivPay1 has no listener.
    target.rlHeaderFrame = Utils.findRequiredViewAsType(source, R.id.rlHeaderFrame, "field 'rlHeaderFrame'", RelativeLayout.class);
    target.liMount = Utils.findRequiredViewAsType(source, R.id.liMount, "field 'liMount'", LinearLayout.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.ivQrcode, "field 'ivQrcode'", ImageView.class);
    target.ivMoney = Utils.findRequiredViewAsType(source, R.id.ivMoney, "field 'ivMoney'", ImageView.class);
    target.tvPayContent = Utils.findRequiredViewAsType(source, R.id.tvPayContent, "field 'tvPayContent'", TextView.class);
    target.tvPayBtn = Utils.findRequiredViewAsType(source, R.id.tvPayBtn, "field 'tvPayBtn'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivPay = Utils.findRequiredViewAsType(source, R.id.ivPay, "field 'ivPay'", ImageView.class);
    target.ivMoney1 = Utils.findRequiredViewAsType(source, R.id.ivMoney1, "field 'ivMoney1'", ImageView.class);
    target.ivPay1 = Utils.findRequiredViewAsType(source, R.id.ivPay1, "field 'ivPay1'", ImageView.class);
    target.scrView = Utils.findRequiredViewAsType(source, R.id.scrView, "field 'scrView'", ScrollView.class);
    target.liShouKuan = Utils.findRequiredViewAsType(source, R.id.liShouKuan, "field 'liShouKuan'", LinearLayout.class);
    target.liBtn = Utils.findRequiredViewAsType(source, R.id.liBtn, "field 'liBtn'", LinearLayout.class);
    target.reParent = Utils.findRequiredViewAsType(source, R.id.reParent, "field 'reParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFukuanmaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw at the check above.
    this.target = null;

    // The eighteen fields nulled here match the eighteen bound in the constructor. A field added
    // there must also be cleared here, or the activity keeps a reference to its view.
    target.ivTopBack = null;
    target.tvSetting = null;
    target.tvMount = null;
    target.tvHistory = null;
    target.rlHeaderFrame = null;
    target.liMount = null;
    target.ivQrcode = null;
    target.ivMoney = null;
    target.tvPayContent = null;
    target.tvPayBtn = null;
    target.tvTitle = null;
    target.ivPay = null;
    target.ivMoney1 = null;
    target.ivPay1 = null;
    target.scrView = null;
    target.liShouKuan = null;
    target.liBtn = null;
    target.reParent = null;

    // Removing the listeners drops their captured reference to the activity.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
  }
}
