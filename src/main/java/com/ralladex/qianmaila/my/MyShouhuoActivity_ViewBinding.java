/*
 * Binds the four annotated views of MyShouhuoActivity from a source view and routes clicks on the
 * back image and the add button to onViewClicked; unbind undoes all of it.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyShouhuoActivity_ViewBinding implements Unbinder {
  private MyShouhuoActivity target;

  private View ivTopBackView;
  private View btnAddrView;

  /**
   * Uses the window's decor view as the source, so the content view must already be set, as
   * onCreate does before ButterKnife.bind.
   */
  @UiThread
  public MyShouhuoActivity_ViewBinding(MyShouhuoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShouhuoActivity_ViewBinding(final MyShouhuoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it after the
    // first, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.lvAddr = Utils.findRequiredViewAsType(source, R.id.lvAddr, "field 'lvAddr'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnAddr, "field 'btnAddr' and method 'onViewClicked'");
    target.btnAddr = Utils.castView(view, R.id.btnAddr, "field 'btnAddr'", Button.class);
    btnAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Can run only once; a second call throws because target is already null. The click listeners
   * are removed from the kept views so those views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyShouhuoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.lvAddr = null;
    target.btnAddr = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnAddrView.setOnClickListener(null);
    btnAddrView = null;
  }
}
