/*
 * Binds the security screen's views into MySecurityActivity. There are five text views: the title,
 * phone, password, pay password and level. There are also four clickable views: the back arrow and
 * three rows, for phone, password and pay password. All four clickable views call the same
 * onViewClicked on the target, which has to branch on the view id. The constructor assigns every
 * field and listener. unbind() nulls the target's nine fields, then detaches and drops the four
 * kept views, and throws if it is called again.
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

public class MySecurityActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks the binding as already cleared.
   */
  private MySecurityActivity target;

  /**
   * One field for each view that gets a listener, so unbind() can remove exactly those four.
   */
  private View ivTopBackView;
  private View liPhoneView;
  private View liPassView;
  private View liPayPassView;

  @UiThread
  public MySecurityActivity_ViewBinding(MySecurityActivity target) {
    // An activity binds against its window's decor view, so ids anywhere in the screen are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySecurityActivity_ViewBinding(final MySecurityActivity target, View source) {
    this.target = target;

    View view;
    // This throws at bind time if ivTopBack is missing, with a message that names the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text views are display-only and get no listener.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tvPass, "field 'tvPass'", TextView.class);
    target.tvPayPass = Utils.findRequiredViewAsType(source, R.id.tvPayPass, "field 'tvPayPass'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    // Each row is bound as a LinearLayout; castView fails if the id refers to another view type.
    view = Utils.findRequiredView(source, R.id.liPhone, "field 'liPhone' and method 'onViewClicked'");
    target.liPhone = Utils.castView(view, R.id.liPhone, "field 'liPhone'", LinearLayout.class);
    liPhoneView = view;
    // The three row listeners are identical, so the target sees which row was tapped only through
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liPass, "field 'liPass' and method 'onViewClicked'");
    target.liPass = Utils.castView(view, R.id.liPass, "field 'liPass'", LinearLayout.class);
    liPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liPayPass, "field 'liPayPass' and method 'onViewClicked'");
    target.liPayPass = Utils.castView(view, R.id.liPayPass, "field 'liPayPass'", LinearLayout.class);
    liPayPassView = view;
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
    MySecurityActivity target = this.target;
    // A second unbind() fails here, before the already-null kept views are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nine fields are nulled in the order they were bound.
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvPhone = null;
    target.tvPass = null;
    target.tvPayPass = null;
    target.tvLevel = null;
    target.liPhone = null;
    target.liPass = null;
    target.liPayPass = null;

    // Detaching each listener drops the reference its anonymous class holds to the target.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    liPhoneView.setOnClickListener(null);
    liPhoneView = null;
    liPassView.setOnClickListener(null);
    liPassView = null;
    liPayPassView.setOnClickListener(null);
    liPayPassView = null;
  }
}
