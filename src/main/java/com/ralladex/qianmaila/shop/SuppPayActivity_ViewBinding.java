/*
 * Wires SuppPayActivity's views with the Butter Knife library. The constructor finds six views by
 * id, stores them in the activity's fields, and routes clicks on the back icon and the pay button
 * to onViewClicked. unbind undoes this once, clearing the fields and both click listeners.
 */
package com.ralladex.qianmaila.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class SuppPayActivity_ViewBinding implements Unbinder {
  private SuppPayActivity target;

  private View ivTopBackView;
  private View btnPayView;

  @UiThread
  public SuppPayActivity_ViewBinding(SuppPayActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuppPayActivity_ViewBinding(final SuppPayActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, and this text names the field and the method in the
    // message.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    // Kept so that unbind can detach the listener.
    ivTopBackView = view;
    // The debouncing listener drops taps that come too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.suppImg = Utils.findRequiredViewAsType(source, R.id.suppImg, "field 'suppImg'", ImageView.class);
    target.suppName = Utils.findRequiredViewAsType(source, R.id.suppName, "field 'suppName'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    btnPayView = view;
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
    SuppPayActivity target = this.target;
    // A second unbind fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.suppImg = null;
    target.suppName = null;
    target.etMoney = null;
    target.btnPay = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
