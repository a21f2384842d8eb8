/*
 * Connects MyFenxiangErweimaActivity's annotated fields to views in its layout, wires its click
 * handlers, and undoes both in unbind. The one-argument constructor uses the activity's decor view
 * as the search root and delegates to the two-argument one. Each required view is looked up by id
 * and cast to the field's type. The three clickable views are also kept in fields of this class so
 * unbind can remove their listeners.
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
import com.ralladex.qianmaila.ui.RoundedImageView;

public class MyFenxiangErweimaActivity_ViewBinding implements Unbinder {
  private MyFenxiangErweimaActivity target;

  private View ivTopBackView;
  private View liShareWexinView;
  private View liShareFriendsView;

  @UiThread
  public MyFenxiangErweimaActivity_ViewBinding(MyFenxiangErweimaActivity target) {
    // The decor view holds the content set by setContentView, so this constructor works only after
    // the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFenxiangErweimaActivity_ViewBinding(final MyFenxiangErweimaActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back arrow calls the no-argument onViewClicked, while the two share rows below call
        // the overload that takes the view.
        target.onViewClicked();
      }
    });
    target.qrUrl = Utils.findRequiredViewAsType(source, R.id.qrUrl, "field 'qrUrl'", ImageView.class);
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.ivUserImg, "field 'ivUserImg'", RoundedImageView.class);
    target.tvYaoqingma = Utils.findRequiredViewAsType(source, R.id.tvYaoqingma, "field 'tvYaoqingma'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liShareWexin, "field 'liShareWexin' and method 'onViewClicked'");
    target.liShareWexin = Utils.castView(view, R.id.liShareWexin, "field 'liShareWexin'", LinearLayout.class);
    liShareWexinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liShareFriends, "field 'liShareFriends' and method 'onViewClicked'");
    target.liShareFriends = Utils.castView(view, R.id.liShareFriends, "field 'liShareFriends'", LinearLayout.class);
    liShareFriendsView = view;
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
    MyFenxiangErweimaActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.qrUrl = null;
    target.ivUserImg = null;
    target.tvYaoqingma = null;
    target.tvName = null;
    target.tvAddr = null;
    target.liShareWexin = null;
    target.liShareFriends = null;

    // Removing the listeners stops the kept views from holding the activity through the anonymous
    // listener classes.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    liShareWexinView.setOnClickListener(null);
    liShareWexinView = null;
    liShareFriendsView.setOnClickListener(null);
    liShareFriendsView = null;
  }
}
