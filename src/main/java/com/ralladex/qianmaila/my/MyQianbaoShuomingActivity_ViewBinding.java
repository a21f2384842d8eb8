/*
 * Binds MyQianbaoShuomingActivity's title text, back image and top-right text from a root view
 * into the activity's fields. Only the back image gets a debouncing click listener, which passes
 * the view to onViewClicked. unbind nulls the three fields and detaches that one listener, and
 * throws if it is called again.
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

public class MyQianbaoShuomingActivity_ViewBinding implements Unbinder {
  private MyQianbaoShuomingActivity target;

  private View ivTopBackView;

  @UiThread
  public MyQianbaoShuomingActivity_ViewBinding(MyQianbaoShuomingActivity target) {
    // The decor view is the search root, so each required id must already be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQianbaoShuomingActivity_ViewBinding(final MyQianbaoShuomingActivity target, View source
  ) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field " +
        "'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method " +
        "'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTopRight is bound here as a plain field with no listener, so unbind has only the back view
    // to detach.
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tvTopRight, "field 'tvTopRight'"
        , TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQianbaoShuomingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at this check.
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.tvTopRight = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
