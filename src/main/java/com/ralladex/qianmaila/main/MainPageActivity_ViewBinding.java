/*
 * Binds MainPageActivity's ivTopMore image and routes its clicks, with rapid repeats ignored, to
 * onViewClicked. unbind nulls the field, detaches the listener and throws IllegalStateException if
 * the binding was already cleared.
 */
package com.ralladex.qianmaila.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MainPageActivity_ViewBinding implements Unbinder {
  private MainPageActivity target;

  /**
   * Kept so unbind can still detach the listener after the activity's field has been nulled.
   */
  private View ivTopMoreView;

  @UiThread
  public MainPageActivity_ViewBinding(MainPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPageActivity_ViewBinding(final MainPageActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the description text if the root holds no ivTopMore view, and castView throws if
    // it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivTopMore, "field 'ivTopMore' and method 'onViewClicked'");
    target.ivTopMore = Utils.castView(view, R.id.ivTopMore, "field 'ivTopMore'", ImageView.class);
    ivTopMoreView = view;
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
    MainPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopMore = null;

    ivTopMoreView.setOnClickListener(null);
    ivTopMoreView = null;
  }
}
