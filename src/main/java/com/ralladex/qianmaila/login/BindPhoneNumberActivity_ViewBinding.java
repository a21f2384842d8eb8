/*
 * Connects BindPhoneNumberActivity's annotated fields to the views in its layout and routes clicks
 * on four of them to onViewClicked. The constructor looks up each view by id, fails if one is
 * missing or has the wrong type, and keeps the clickable views in fields. unbind later clears the
 * activity's fields and those listeners, and it may run only once.
 */
package com.ralladex.qianmaila.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class BindPhoneNumberActivity_ViewBinding implements Unbinder {
  private BindPhoneNumberActivity target;

  /**
   * These four fields keep the clickable views so unbind can still remove their listeners after
   * the activity's own fields are cleared.
   */
  private View view2131230821;

  private View view2131230948;

  private View view2131230910;

  private View view2131231425;

  @UiThread
  public BindPhoneNumberActivity_ViewBinding(BindPhoneNumberActivity target) {
    // Without an explicit source, the window's decor view is searched, so any view in the activity
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneNumberActivity_ViewBinding(final BindPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // The error text names both the field and the method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view2131230821 = view;
    // Each listener forwards the clicked view to onViewClicked, which tells the four views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnGetVCode, "field 'btnGetVCode' and method 'onViewClicked'");
    target.btnGetVCode = Utils.castView(view, R.id.btnGetVCode, "field 'btnGetVCode'", Button.class);
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVCode = Utils.findRequiredViewAsType(source, R.id.etVCode, "field 'etVCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etYCode = Utils.findRequiredViewAsType(source, R.id.etYCode, "field 'etYCode'", EditText.class);
    target.rdAgree = Utils.findRequiredViewAsType(source, R.id.rdAgree, "field 'rdAgree'", CheckBox.class);
    target.liAgree = Utils.findRequiredViewAsType(source, R.id.liAgree, "field 'liAgree'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    view2131231425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
    // Bound as a plain View, so no cast is needed.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumberActivity target = this.target;
    // target is cleared first, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these means the activity no longer holds references to its views.
    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.etPhoneNum = null;
    target.btnGetVCode = null;
    target.etVCode = null;
    target.btnNext = null;
    target.etYCode = null;
    target.rdAgree = null;
    target.liAgree = null;
    target.tvProtocol = null;
    target.activityMain = null;
    target.vLine = null;

    // Detaching the listeners drops their references back to the activity.
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131231425.setOnClickListener(null);
    view2131231425 = null;
  }
}
