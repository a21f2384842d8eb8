/*
 * Links MyCacheActivity's annotated fields to views found under a root view. Clicks on the back
 * icon and the clear-cache row are routed to the activity's onViewClicked. The constructor fills
 * the four fields and attaches the two listeners. unbind nulls the fields and detaches the
 * listeners, and a second call throws.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyCacheActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeat unbind is detected.
   */
  private MyCacheActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View ivTopBackView;
  private View liCleanCacheView;

  @UiThread
  public MyCacheActivity_ViewBinding(MyCacheActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set. The
    // activity does this by calling ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCacheActivity_ViewBinding(final MyCacheActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the description string is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // The debouncing listener drops a rapid repeat click before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liCleanCache, "field 'liCleanCache' and method 'onViewClicked'");
    target.liCleanCache = Utils.castView(view, R.id.liCleanCache, "field 'liCleanCache'", LinearLayout.class);
    liCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCacheActivity target = this.target;
    // Calling unbind a second time throws instead of failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvCache = null;
    target.liCleanCache = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    liCleanCacheView.setOnClickListener(null);
    liCleanCacheView = null;
  }
}
