/*
 * Binds FindActivity's five LinearLayout rows to its fields and sends clicks on every one of them
 * to the same onViewClicked method, which receives the clicked view. Each row is found under the
 * given root, cast, stored on the activity and also kept here. unbind clears the five fields,
 * detaches the five listeners and throws IllegalStateException if called twice.
 */
package com.ralladex.qianmaila.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class FindActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses that null to refuse a second call.
   */
  private FindActivity target;

  /**
   * Local copies of the five rows, used only by unbind to remove their listeners.
   */
  private View liPengyouquanView;
  private View liNearView;
  private View liAddressView;
  private View liGameView;
  private View liSaoyiSaoView;

  @UiThread
  public FindActivity_ViewBinding(FindActivity target) {
    // Uses the decor view as the root, so all five row ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindActivity_ViewBinding(final FindActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the description text if the id is missing, and castView throws if the view is
    // not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.liPengyouquan, "field 'liPengyouquan' and method 'onViewClicked'");
    target.liPengyouquan = Utils.castView(view, R.id.liPengyouquan, "field 'liPengyouquan'", LinearLayout.class);
    liPengyouquanView = view;
    // Each row gets its own debouncing listener, and a rapid repeat click on a row is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liNear, "field 'liNear' and method 'onViewClicked'");
    target.liNear = Utils.castView(view, R.id.liNear, "field 'liNear'", LinearLayout.class);
    liNearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liAddress, "field 'liAddress' and method 'onViewClicked'");
    target.liAddress = Utils.castView(view, R.id.liAddress, "field 'liAddress'", LinearLayout.class);
    liAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liGame, "field 'liGame' and method 'onViewClicked'");
    target.liGame = Utils.castView(view, R.id.liGame, "field 'liGame'", LinearLayout.class);
    liGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liSaoyiSao, "field 'liSaoyiSao' and method 'onViewClicked'");
    target.liSaoyiSao = Utils.castView(view, R.id.liSaoyiSao, "field 'liSaoyiSao'", LinearLayout.class);
    liSaoyiSaoView = view;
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
    FindActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liPengyouquan = null;
    target.liNear = null;
    target.liAddress = null;
    target.liGame = null;
    target.liSaoyiSao = null;

    // The listeners are removed only after the activity fields are cleared, so the order of these
    // two groups does not matter for the activity.
    liPengyouquanView.setOnClickListener(null);
    liPengyouquanView = null;
    liNearView.setOnClickListener(null);
    liNearView = null;
    liAddressView.setOnClickListener(null);
    liAddressView = null;
    liGameView.setOnClickListener(null);
    liGameView = null;
    liSaoyiSaoView.setOnClickListener(null);
    liSaoyiSaoView = null;
  }
}
