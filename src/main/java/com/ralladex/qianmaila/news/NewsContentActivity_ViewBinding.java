/*
 * Connects NewsContentActivity's four view fields to views of its layout and routes back-icon
 * clicks to onViewClicked. ButterKnife.bind(activity) uses the one-argument constructor, which
 * searches the window's decor view; unbind reverses every assignment, detaches the listener and
 * may run only once.
 */
package com.ralladex.qianmaila.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class NewsContentActivity_ViewBinding implements Unbinder {
  private NewsContentActivity target;

  /**
   * Kept so unbind can take the click listener off the back icon after the target's fields are
   * cleared.
   */
  private View view2131493059;

  @UiThread
  public NewsContentActivity_ViewBinding(NewsContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsContentActivity_ViewBinding(final NewsContentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // Fetched as a plain View because the back icon is both a field and the click source; castView
    // then checks it is an ImageView.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view2131493059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view itself is passed on, so the switch in onViewClicked can match on its
        // id.
        target.onViewClicked(clickedView);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tvTopRight, "field 'tvTopRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsContentActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.webview = null;
    target.tvTopRight = null;

    view2131493059.setOnClickListener(null);
    view2131493059 = null;
  }
}
