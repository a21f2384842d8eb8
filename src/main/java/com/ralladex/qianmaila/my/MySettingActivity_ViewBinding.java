/*
 * Wires the settings screen's views into MySettingActivity's fields and sends clicks on seven of
 * them to one method, onViewClicked, which gets the clicked view and must tell the rows apart by
 * its id. The constructor looks up every view once and fails at once if an id is missing or has
 * the wrong widget type. unbind undoes all of this. The class keeps the seven clickable views only
 * so that unbind can remove their listeners, so binding and unbinding must each happen once, in
 * that order, on the UI thread.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.ui.RoundedImageView;

public class MySettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is caught.
   */
  private MySettingActivity target;

  /**
   * Kept only for unbind: the views that get click listeners, so those listeners can be removed
   * later; views bound without a click handler need no such field.
   */
  private View ivTopBackView;
  private View tvAddrView;
  private View tvSecurityView;
  private View tvWarringView;
  private View tvUseView;
  private View btnExitView;
  private View liMyView;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // Binds against the whole window, so any view in the activity's layout can be found;
    // setContentView must already have run or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string goes into
    // that error message.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView, so a change of widget type in the layout
    // fails here at bind time rather than later.
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // DebouncingOnClickListener suppresses a rapid second click, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept in this class.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddr, "field 'tvAddr' and method 'onViewClicked'");
    // The cast type must match the widget in the layout, here LinearLayout.
    target.tvAddr = Utils.castView(view, R.id.tvAddr, "field 'tvAddr'", LinearLayout.class);
    tvAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSecurity, "field 'tvSecurity' and method 'onViewClicked'");
    target.tvSecurity = Utils.castView(view, R.id.tvSecurity, "field 'tvSecurity'", LinearLayout.class);
    tvSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWarring, "field 'tvWarring' and method 'onViewClicked'");
    target.tvWarring = Utils.castView(view, R.id.tvWarring, "field 'tvWarring'", LinearLayout.class);
    tvWarringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUse, "field 'tvUse' and method 'onViewClicked'");
    target.tvUse = Utils.castView(view, R.id.tvUse, "field 'tvUse'", LinearLayout.class);
    tvUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liMy, "field 'liMy' and method 'onViewClicked'");
    target.liMy = Utils.castView(view, R.id.liMy, "field 'liMy'", LinearLayout.class);
    liMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fails at bind time unless the layout declares this view as a RoundedImageView.
    target.myPic = Utils.findRequiredViewAsType(source, R.id.myPic, "field 'myPic'", RoundedImageView.class);
    target.tvMe = Utils.findRequiredViewAsType(source, R.id.tvMe, "field 'tvMe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    // A second unbind throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work so that any later call hits the check above.
    this.target = null;

    // After this, code that reads these activity fields gets null, so nothing may touch them once
    // unbind has run.
    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvPhone = null;
    target.tvAddr = null;
    target.tvSecurity = null;
    target.tvWarring = null;
    target.tvUse = null;
    target.btnExit = null;
    target.liMy = null;
    target.myPic = null;
    target.tvMe = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer keep it reachable.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    tvAddrView.setOnClickListener(null);
    tvAddrView = null;
    tvSecurityView.setOnClickListener(null);
    tvSecurityView = null;
    tvWarringView.setOnClickListener(null);
    tvWarringView = null;
    tvUseView.setOnClickListener(null);
    tvUseView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    liMyView.setOnClickListener(null);
    liMyView = null;
  }
}
