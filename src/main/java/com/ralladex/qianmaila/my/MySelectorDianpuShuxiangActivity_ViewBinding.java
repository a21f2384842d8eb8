/*
 * Connects MySelectorDianpuShuxiangActivity's views and click handlers and releases them again.
 * The constructor finds the title, back button, confirm button and grid in a source view and
 * stores them in the activity's fields. It sends back clicks to onViewClicked1 and confirm clicks
 * to onViewClicked via debounced listeners. After unbind, which may run only once, the activity's
 * view fields are null and both listeners are removed.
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

public class MySelectorDianpuShuxiangActivity_ViewBinding implements Unbinder {
  private MySelectorDianpuShuxiangActivity target;

  private View view2131493059;

  private View view2131493041;

  @UiThread
  public MySelectorDianpuShuxiangActivity_ViewBinding(MySelectorDianpuShuxiangActivity target) {
    // Searches from the window's decor view, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySelectorDianpuShuxiangActivity_ViewBinding(final MySelectorDianpuShuxiangActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked1'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view2131493059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
    // Fails with an exception naming the field and method if the layout has no tvTopRight.
    view = Utils.findRequiredView(source, R.id.tvTopRight, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tvTopRight, "field 'tvTopRight'", TextView.class);
    // Held so unbind can remove this listener.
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
    MySelectorDianpuShuxiangActivity target = this.target;
    // The first call nulls target, so a repeated call throws here.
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
