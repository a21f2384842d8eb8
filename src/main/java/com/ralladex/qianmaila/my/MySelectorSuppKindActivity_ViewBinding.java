/*
 * Butter Knife binding for the shop-kind picker. It finds the title, back, confirm and grid views
 * in the window, casts them into the activity's fields, and routes back and confirm clicks through
 * debounced listeners to onViewClicked1 and onViewClicked. unbind nulls the fields and detaches
 * both listeners.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MySelectorSuppKindActivity_ViewBinding implements Unbinder {
  private MySelectorSuppKindActivity target;

  /**
   * Kept so unbind can detach the back view's listener.
   */
  private View view2131493059;

  private View view2131493041;

  @UiThread
  public MySelectorSuppKindActivity_ViewBinding(MySelectorSuppKindActivity target) {
    // Lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySelectorSuppKindActivity_ViewBinding(final MySelectorSuppKindActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is absent or has the wrong type. The quoted text identifies the field in
    // the message.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked1'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view2131493059 = view;
    // Debounced, so fast repeated taps on back call onViewClicked1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTopRight, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tvTopRight, "field 'tvTopRight'", TextView.class);
    view2131493041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.lvKindList = Utils.findRequiredViewAsType(source, R.id.lv_KindList, "field 'lvKindList'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySelectorSuppKindActivity target = this.target;
    // A second unbind fails here, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.tvTopRight = null;
    target.lvKindList = null;

    view2131493059.setOnClickListener(null);
    view2131493059 = null;
    view2131493041.setOnClickListener(null);
    view2131493041 = null;
  }
}
