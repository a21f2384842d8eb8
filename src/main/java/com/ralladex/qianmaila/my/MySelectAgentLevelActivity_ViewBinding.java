/*
 * Wires MySelectAgentLevelActivity's views and click handlers and later releases them. The
 * constructor looks up the title, back button, confirm button and grid in a source view and
 * assigns them to the activity's fields. It routes back clicks to onViewClicked1 and confirm
 * clicks to onViewClicked through debounced listeners. unbind may run only once: it clears the
 * activity's fields and detaches both listeners.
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

public class MySelectAgentLevelActivity_ViewBinding implements Unbinder {
  private MySelectAgentLevelActivity target;

  private View view2131493059;

  private View view2131493041;

  @UiThread
  public MySelectAgentLevelActivity_ViewBinding(MySelectAgentLevelActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySelectAgentLevelActivity_ViewBinding(final MySelectAgentLevelActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // A required lookup: if the layout lacks the id, ButterKnife throws with this description.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked1'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    // Kept so unbind can detach the listener.
    view2131493059 = view;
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
    MySelectAgentLevelActivity target = this.target;
    // A second call throws because target was nulled by the first.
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
