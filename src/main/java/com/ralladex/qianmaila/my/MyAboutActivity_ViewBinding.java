/*
 * Binds MyAboutActivity's back icon, title text and WebView to its fields. Only the back icon gets
 * a listener, and it forwards clicks to onViewClicked while ignoring rapid repeats. unbind nulls
 * all three fields, removes that listener and throws IllegalStateException on a second call.
 */
package com.ralladex.qianmaila.my;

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

public class MyAboutActivity_ViewBinding implements Unbinder {
  private MyAboutActivity target;

  /**
   * The one clickable view, kept so unbind can detach its listener.
   */
  private View ivTopBackView;

  @UiThread
  public MyAboutActivity_ViewBinding(MyAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAboutActivity_ViewBinding(final MyAboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the description text if ivTopBack is absent, and castView throws if it is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // The WebView is only assigned here; nothing is loaded into it.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the guard above.
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.webview = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
