/*
 * Binds MyShouchangActivity's back image and title text from a root view and forwards debounced
 * taps on the back image to the activity's no-argument onViewClicked. unbind, allowed once, clears
 * both fields and detaches that listener.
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

public class MyShouchangActivity_ViewBinding implements Unbinder {
  private MyShouchangActivity target;

  private View view2131493059;

  @UiThread
  public MyShouchangActivity_ViewBinding(MyShouchangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShouchangActivity_ViewBinding(final MyShouchangActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view2131493059 = view;
    // The tapped view is not passed on, so onViewClicked gets no argument; the back image is the
    // only view given a listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShouchangActivity target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;

    view2131493059.setOnClickListener(null);
    view2131493059 = null;
  }
}
