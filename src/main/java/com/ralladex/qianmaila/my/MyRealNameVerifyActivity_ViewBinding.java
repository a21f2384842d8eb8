/*
 * Binds MyRealNameVerifyActivity's annotated fields to views found by ID under a root view. It
 * also routes clicks on five of those views to onViewClicked1 or onViewClicked2 through debouncing
 * listeners. Each clickable view is kept in its own field so unbind can remove its listener later;
 * unbind also clears every bound field in the activity and may run only once.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.ui.LimitEditText;

public class MyRealNameVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * cleared.
   */
  private MyRealNameVerifyActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View view2131493059;

  private View view2131493055;

  private View view2131493292;

  private View view2131493294;

  private View view2131493297;

  @UiThread
  public MyRealNameVerifyActivity_ViewBinding(MyRealNameVerifyActivity target) {
    // Uses the window's decor view as the root, so IDs are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRealNameVerifyActivity_ViewBinding(final MyRealNameVerifyActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and goes into the error raised when the view is
    // missing or has the wrong type.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked1'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    view2131493059 = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a quick double tap from
    // running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    // Confirm shares onViewClicked1 with the back arrow and the protocol link; that method
    // switches on the view's ID.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked1'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    view2131493055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    target.RealName = Utils.findRequiredViewAsType(source, R.id.RealName, "field 'RealName'", LimitEditText.class);
    target.IDCardNum = Utils.findRequiredViewAsType(source, R.id.IDCardNum, "field 'IDCardNum'", EditText.class);
    target.AddrDetail = Utils.findRequiredViewAsType(source, R.id.AddrDetail, "field 'AddrDetail'", EditText.class);
    target.LianxiMobile = Utils.findRequiredViewAsType(source, R.id.LianxiMobile, "field 'LianxiMobile'", EditText.class);
    target.ivFrontImg = Utils.findRequiredViewAsType(source, R.id.ivFrontImg, "field 'ivFrontImg'", ImageView.class);
    // The front and back tiles both go to onViewClicked2, which tells them apart by ID to set the
    // image side.
    view = Utils.findRequiredView(source, R.id.liFrontImg, "field 'liFrontImg' and method 'onViewClicked2'");
    target.liFrontImg = Utils.castView(view, R.id.liFrontImg, "field 'liFrontImg'", LinearLayout.class);
    view2131493292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.ivBackImg = Utils.findRequiredViewAsType(source, R.id.ivBackImg, "field 'ivBackImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.liBackImg, "field 'liBackImg' and method 'onViewClicked2'");
    target.liBackImg = Utils.castView(view, R.id.liBackImg, "field 'liBackImg'", LinearLayout.class);
    view2131493294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.rdAgree = Utils.findRequiredViewAsType(source, R.id.rdAgree, "field 'rdAgree'", CheckBox.class);
    target.scrView = Utils.findRequiredViewAsType(source, R.id.scrView, "field 'scrView'", ScrollView.class);
    target.liProcessing = Utils.findRequiredViewAsType(source, R.id.liProcessing, "field 'liProcessing'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onViewClicked1'");
    target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    view2131493297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1(p0);
      }
    });
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rlSuccess, "field 'rlSuccess'", RelativeLayout.class);
  }

  /**
   * Throws if called a second time. Otherwise it nulls every bound field so the activity stops
   * referring to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyRealNameVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.btnConfirm = null;
    target.RealName = null;
    target.IDCardNum = null;
    target.AddrDetail = null;
    target.LianxiMobile = null;
    target.ivFrontImg = null;
    target.liFrontImg = null;
    target.ivBackImg = null;
    target.liBackImg = null;
    target.rdAgree = null;
    target.scrView = null;
    target.liProcessing = null;
    target.tvProtocol = null;
    target.rlSuccess = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
    view2131493055.setOnClickListener(null);
    view2131493055 = null;
    view2131493292.setOnClickListener(null);
    view2131493292 = null;
    view2131493294.setOnClickListener(null);
    view2131493294 = null;
    view2131493297.setOnClickListener(null);
    view2131493297 = null;
  }
}
