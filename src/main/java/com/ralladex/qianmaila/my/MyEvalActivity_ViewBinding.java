/*
 * Looks up the activity's five bound views in a root view, failing if any is missing, and sends
 * clicks on the back and top-right views through a debouncing listener to onViewClicked. unbind
 * clears those fields and detaches both listeners; calling it a second time throws.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyEvalActivity_ViewBinding implements Unbinder {
  private MyEvalActivity target;

  /**
   * These fields keep the two clickable views so unbind can remove their listeners.
   */
  private View view2131493059;

  private View view2131493041;

  @UiThread
  public MyEvalActivity_ViewBinding(MyEvalActivity target) {
    // Uses the window's decor view as the root in which to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEvalActivity_ViewBinding(final MyEvalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names both the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view2131493059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTopRight, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tvTopRight, "field 'tvTopRight'", TextView.class);
    view2131493041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvEval = Utils.findRequiredViewAsType(source, R.id.lvEval, "field 'lvEval'", ListView.class);
    target.liEvalContainer = Utils.findRequiredViewAsType(source, R.id.liEvalContainer, "field 'liEvalContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEvalActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.lvEval = null;
    target.liEvalContainer = null;

    view2131493059.setOnClickListener(null);
    view2131493059 = null;
    view2131493041.setOnClickListener(null);
    view2131493041 = null;
  }
}
