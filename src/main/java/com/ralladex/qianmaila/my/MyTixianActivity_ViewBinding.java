/*
 * Connects MyTixianActivity's fields to views looked up in a source view, and sends clicks on four
 * of those views to onViewClicked through debouncing listeners. The one-argument constructor uses
 * the activity window's decor view as the source. unbind clears the fields and detaches the
 * listeners, and it may succeed only once, since a second call throws.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.ui.RoundedImageView;

public class MyTixianActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private MyTixianActivity target;

  /**
   * This and the three fields below keep the clickable views so unbind can remove their listeners.
   */
  private View view2131493059;

  private View view2131493352;

  private View view2131493354;

  private View view2131493055;

  @UiThread
  public MyTixianActivity_ViewBinding(MyTixianActivity target) {
    // Needs the content view already set, since lookups run against the decor view at
    // construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTixianActivity_ViewBinding(final MyTixianActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the view is absent or of
    // another type.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // Looked up and cast in two steps so the raw view is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view2131493059 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.liYinhangka, "field 'liYinhangka' and method 'onViewClicked'");
    target.liYinhangka = Utils.castView(view, R.id.liYinhangka, "field 'liYinhangka'", LinearLayout.class);
    view2131493352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvAllConfirm, "field 'tvAllConfirm' and method 'onViewClicked'");
    target.tvAllConfirm = Utils.castView(view, R.id.tvAllConfirm, "field 'tvAllConfirm'", TextView.class);
    view2131493354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    view2131493055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handlers are only looked up and cast.
    target.MarkImg = Utils.findRequiredViewAsType(source, R.id.MarkImg, "field 'MarkImg'", RoundedImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvBankRemark = Utils.findRequiredViewAsType(source, R.id.tvBankRemark, "field 'tvBankRemark'", TextView.class);
    target.liBank = Utils.findRequiredViewAsType(source, R.id.liBank, "field 'liBank'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTixianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the null check above.
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.liYinhangka = null;
    target.etMoney = null;
    target.tvAllConfirm = null;
    target.btnConfirm = null;
    target.MarkImg = null;
    target.tvBankName = null;
    target.tvBankRemark = null;
    target.liBank = null;
    target.tvMoney = null;

    // Detaching the listeners stops the views from holding the activity through the click
    // callbacks.
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
    view2131493352.setOnClickListener(null);
    view2131493352 = null;
    view2131493354.setOnClickListener(null);
    view2131493354 = null;
    view2131493055.setOnClickListener(null);
    view2131493055 = null;
  }
}
