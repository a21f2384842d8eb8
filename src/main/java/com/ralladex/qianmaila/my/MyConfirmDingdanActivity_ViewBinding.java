/*
 * Binds MyConfirmDingdanActivity's annotated fields and click handlers for ButterKnife. The
 * constructor looks up each view by id in the source view and stores it in the activity. Three
 * views also get debounced click listeners, which call onViewClicked1 for back, onViewClicked3 for
 * address and onViewClicked2 for confirm. unbind reverses this by clearing the fields and
 * listeners, and can run only once.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyConfirmDingdanActivity_ViewBinding implements Unbinder {
  private MyConfirmDingdanActivity target;

  private View ivTopBackView;
  private View liSelAddrView;
  private View tBtnConfirmView;

  @UiThread
  public MyConfirmDingdanActivity_ViewBinding(MyConfirmDingdanActivity target) {
    // Without an explicit source, the activity's decor view is searched, so setContentView must
    // have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyConfirmDingdanActivity_ViewBinding(final MyConfirmDingdanActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in ButterKnife's error when a required view is
    // missing or has the wrong type.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // Views with a click method are kept in fields so unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked1'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
    target.liSelToast = Utils.findRequiredViewAsType(source, R.id.liSelToast, "field 'liSelToast'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.liSelAddr, "field 'liSelAddr' and method 'onViewClicked3'");
    target.liSelAddr = Utils.castView(view, R.id.liSelAddr, "field 'liSelAddr'", LinearLayout.class);
    liSelAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3();
      }
    });
    target.LinkageName = Utils.findRequiredViewAsType(source, R.id.LinkageName, "field 'LinkageName'", TextView.class);
    target.LinkageMobile = Utils.findRequiredViewAsType(source, R.id.LinkageMobile, "field 'LinkageMobile'", TextView.class);
    target.fullAddr = Utils.findRequiredViewAsType(source, R.id.fullAddr, "field 'fullAddr'", TextView.class);
    target.liRecvAddr = Utils.findRequiredViewAsType(source, R.id.liRecvAddr, "field 'liRecvAddr'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tBtnConfirm, "field 'tBtnConfirm' and method 'onViewClicked2'");
    target.tBtnConfirm = Utils.castView(view, R.id.tBtnConfirm, "field 'tBtnConfirm'", TextView.class);
    tBtnConfirmView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on confirm does not start two order submissions at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
    target.liShopList = Utils.findRequiredViewAsType(source, R.id.liShopList, "field 'liShopList'", LinearLayout.class);
    target.needMoney = Utils.findRequiredViewAsType(source, R.id.needMoney, "field 'needMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConfirmDingdanActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.liSelToast = null;
    target.liSelAddr = null;
    target.LinkageName = null;
    target.LinkageMobile = null;
    target.fullAddr = null;
    target.liRecvAddr = null;
    target.tBtnConfirm = null;
    target.liShopList = null;
    target.needMoney = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // into the activity.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    liSelAddrView.setOnClickListener(null);
    liSelAddrView = null;
    tBtnConfirmView.setOnClickListener(null);
    tBtnConfirmView = null;
  }
}
