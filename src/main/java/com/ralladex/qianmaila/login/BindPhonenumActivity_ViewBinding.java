/*
 * Binds a BindPhonenumActivity's title, back button, phone and code inputs and two buttons into
 * its fields. Clicks on ivTopBack, btnGetVCode and btnNext go to target.onViewClicked through
 * debounced listeners. The binding keeps those three views so unbind can remove their listeners,
 * and unbind nulls everything once, throwing if called again.
 */
package com.ralladex.qianmaila.login;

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

public class BindPhonenumActivity_ViewBinding implements Unbinder {
  private BindPhonenumActivity target;

  private View ivTopBackView;
  private View btnGetVCodeView;
  private View btnNextView;

  @UiThread
  public BindPhonenumActivity_ViewBinding(BindPhonenumActivity target) {
    // Uses the window's decor view as the root, so call it only after the activity's
    // setContentView, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhonenumActivity_ViewBinding(final BindPhonenumActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // findRequiredView plus castView keeps the untyped view for unbind, while plain fields use
    // findRequiredViewAsType instead.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // Debouncing drops a second click on any such view that lands before the main thread's next
    // posted task, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnGetVCode, "field 'btnGetVCode' and method 'onViewClicked'");
    target.btnGetVCode = Utils.castView(view, R.id.btnGetVCode, "field 'btnGetVCode'", Button.class);
    btnGetVCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVCode = Utils.findRequiredViewAsType(source, R.id.etVCode, "field 'etVCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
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
    BindPhonenumActivity target = this.target;
    // Checked before any field is touched, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed; together the two steps leave the
    // activity holding no bound views.
    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.etPhoneNum = null;
    target.btnGetVCode = null;
    target.etVCode = null;
    target.btnNext = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnGetVCodeView.setOnClickListener(null);
    btnGetVCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
