/*
 * Binds FindPasswordActivity's views with ButterKnife: the constructor finds each view by id in
 * the source view, casts it and stores it in the activity field. The three clickable views get a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this by clearing every
 * field and listener and then marking itself cleared.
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

public class FindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here means the bindings are already cleared.
   */
  private FindPasswordActivity target;

  /**
   * Kept only so that unbind can detach the click listeners from these views.
   */
  private View ivTopBackView;
  private View btnGetVCodeView;
  private View btnConfirmView;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Uses the window's decor view as the search root, so it finds the views only after
    // setContentView has run, as in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // The description string names the field and method and is used in the error raised when the
    // view is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap does not call onViewClicked twice.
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
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPasswd = Utils.findRequiredViewAsType(source, R.id.etNewPasswd, "field 'etNewPasswd'", EditText.class);
    target.etConfirmPasswd = Utils.findRequiredViewAsType(source, R.id.etConfirmPasswd, "field 'etConfirmPasswd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.etPhoneNum = null;
    target.btnGetVCode = null;
    target.etVCode = null;
    target.btnConfirm = null;
    target.etNewPasswd = null;
    target.etConfirmPasswd = null;

    // Removing the listeners stops them from holding the activity through onViewClicked after
    // unbind.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnGetVCodeView.setOnClickListener(null);
    btnGetVCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
