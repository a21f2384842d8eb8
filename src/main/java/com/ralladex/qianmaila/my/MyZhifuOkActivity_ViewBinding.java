/*
 * Binds the title and back button of MyZhifuOkActivity by id from a root view. Back-button clicks
 * go through a DebouncingOnClickListener to onViewClicked. unbind clears both fields and removes
 * the listener; a second call throws IllegalStateException.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyZhifuOkActivity_ViewBinding implements Unbinder {
  private MyZhifuOkActivity target;

  private View ivTopBackView;

  @UiThread
  public MyZhifuOkActivity_ViewBinding(MyZhifuOkActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyZhifuOkActivity_ViewBinding(final MyZhifuOkActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // Throws if no view with this id exists; the message names the field and its click method.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    // Kept so unbind can remove the listener.
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyZhifuOkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind throw.
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
