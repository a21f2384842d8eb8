/*
 * Binds the cart screen's views from a root view into the activity's fields. Clicks on ivTopBack,
 * the select-all check box rdCheckAll and tBtnConfirm all go to one onViewClicked(View). Required
 * lookups throw IllegalStateException when an id is missing or its view has the wrong class.
 * unbind() reverses the binding once, and a second call throws.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyGoumaicheActivity_ViewBinding implements Unbinder {
  private MyGoumaicheActivity target;

  private View ivTopBackView;
  private View rdCheckAllView;
  private View tBtnConfirmView;

  @UiThread
  public MyGoumaicheActivity_ViewBinding(MyGoumaicheActivity target) {
    // Searches the decor view, so call this only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGoumaicheActivity_ViewBinding(final MyGoumaicheActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // The debouncing listener ignores a click that arrives while a previous debounced click is
    // still in progress, so quick repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rdCheckAll, "field 'rdCheckAll' and method 'onViewClicked'");
    // For a CheckBox, Android toggles the checked state before it calls the click listener. So
    // when onViewClicked runs, rdCheckAll.isChecked() already returns the new state.
    target.rdCheckAll = Utils.castView(view, R.id.rdCheckAll, "field 'rdCheckAll'", CheckBox.class);
    rdCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The resource id t_totalMoney is bound to the field tTotalMoney. Renaming either one means
    // changing this line.
    target.tTotalMoney = Utils.findRequiredViewAsType(source, R.id.t_totalMoney, "field 'tTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tBtnConfirm, "field 'tBtnConfirm' and method 'onViewClicked'");
    target.tBtnConfirm = Utils.castView(view, R.id.tBtnConfirm, "field 'tBtnConfirm'", TextView.class);
    tBtnConfirmView = view;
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
    MyGoumaicheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this assignment target is null, so a repeated unbind() throws instead of running
    // again.
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.rdCheckAll = null;
    target.tTotalMoney = null;
    target.tBtnConfirm = null;

    // Detaching the listeners removes their captured reference to the activity.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    rdCheckAllView.setOnClickListener(null);
    rdCheckAllView = null;
    tBtnConfirmView.setOnClickListener(null);
    tBtnConfirmView = null;
  }
}
