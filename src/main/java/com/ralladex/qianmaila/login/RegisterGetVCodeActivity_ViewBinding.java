/*
 * Connects RegisterGetVCodeActivity's fields to views in its layout and routes clicks to its
 * onViewClicked. The constructor looks up each view by id under the given root; a missing view or
 * one of the wrong type makes it fail. It also attaches a debouncing click listener to four
 * clickable views: back, request code, next and terms. Those four views are kept in fields so that
 * unbind can detach their listeners; unbind also nulls every bound field and may run only once.
 */
package com.ralladex.qianmaila.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class RegisterGetVCodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here marks the bindings as released.
   */
  private RegisterGetVCodeActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the three fields below serve
   * the same purpose.
   */
  private View view2131493059;

  private View view2131493051;

  private View view2131493111;

  private View view2131493297;

  @UiThread
  public RegisterGetVCodeActivity_ViewBinding(RegisterGetVCodeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterGetVCodeActivity_ViewBinding(final RegisterGetVCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // Looked up as a plain View first, so the same reference can fill the field and also receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view2131493059 = view;
    // Every click on these four views goes to the single onViewClicked, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnGetVCode, "field 'btnGetVCode' and method 'onViewClicked'");
    target.btnGetVCode = Utils.castView(view, R.id.btnGetVCode, "field 'btnGetVCode'", Button.class);
    view2131493051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVCode = Utils.findRequiredViewAsType(source, R.id.etVCode, "field 'etVCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view2131493111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etYCode and rdAgree are bound without listeners because the activity only reads them.
    target.etYCode = Utils.findRequiredViewAsType(source, R.id.etYCode, "field 'etYCode'", EditText.class);
    target.rdAgree = Utils.findRequiredViewAsType(source, R.id.rdAgree, "field 'rdAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    view2131493297 = view;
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
    RegisterGetVCodeActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.etPhoneNum = null;
    target.btnGetVCode = null;
    target.etVCode = null;
    target.btnNext = null;
    target.etYCode = null;
    target.rdAgree = null;
    target.tvProtocol = null;

    // Detaching the listeners drops their references to the activity along with the views.
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
    view2131493051.setOnClickListener(null);
    view2131493051 = null;
    view2131493111.setOnClickListener(null);
    view2131493111 = null;
    view2131493297.setOnClickListener(null);
    view2131493297 = null;
  }
}
