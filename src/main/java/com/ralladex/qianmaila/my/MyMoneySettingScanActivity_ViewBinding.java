/*
 * Binds the views of the amount-setting screen reached from the scan flow: tvTopTitle, ivTopBack,
 * btnSave and etMoney. ivTopBack and btnSave share one click path into onViewClicked(View). Every
 * lookup is required, so an absent id or a mismatched widget class throws IllegalStateException
 * with the field named in the message. unbind() nulls the four fields, detaches both listeners,
 * and throws if it is called again.
 */
package com.ralladex.qianmaila.my;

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

public class MyMoneySettingScanActivity_ViewBinding implements Unbinder {
  private MyMoneySettingScanActivity target;

  private View ivTopBackView;
  private View btnSaveView;

  @UiThread
  public MyMoneySettingScanActivity_ViewBinding(MyMoneySettingScanActivity target) {
    // The decor view is the search root, so this must be called after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMoneySettingScanActivity_ViewBinding(final MyMoneySettingScanActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // A click that arrives while a previous debounced click is still being handled is dropped.
    // This keeps quick repeated taps from saving twice through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etMoney is bound as an EditText with no listener of its own.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoneySettingScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field work means a second unbind() fails with "Bindings already
    // cleared." rather than repeating.
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.btnSave = null;
    target.etMoney = null;

    // Removing the listeners releases their hold on the activity.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
