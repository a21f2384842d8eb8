/*
 * Connects MyWeixinErweimaActivity's fields to views found by id under a root view: the back
 * arrow, the QR ImageView, two text fields and a save control. Clicks on back and save are routed
 * to the activity's onViewClicked(View). The two clickable views are kept so unbind can remove
 * their listeners. unbind nulls every bound field, works once, and throws if called again.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyWeixinErweimaActivity_ViewBinding implements Unbinder {
  private MyWeixinErweimaActivity target;

  private View ivTopBackView;
  private View btnSaveView;

  @UiThread
  public MyWeixinErweimaActivity_ViewBinding(MyWeixinErweimaActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWeixinErweimaActivity_ViewBinding(final MyWeixinErweimaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are display-only here and get no listeners, so unbind only nulls them.
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.ivQrcode, "field 'ivQrcode'", ImageView.class);
    target.tvMount = Utils.findRequiredViewAsType(source, R.id.tvMount, "field 'tvMount'", TextView.class);
    target.tvPayContent = Utils.findRequiredViewAsType(source, R.id.tvPayContent, "field 'tvPayContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    // btnSave is cast as a TextView, so under this id the layout may hold a TextView or any
    // subclass of it, such as a Button.
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    // Debounced, so a quick second tap on save while the first is still being handled is skipped.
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
    MyWeixinErweimaActivity target = this.target;
    // The null check stops a second unbind, and target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.ivQrcode = null;
    target.tvMount = null;
    target.tvPayContent = null;
    target.btnSave = null;

    // Detached through the kept views because the activity fields were nulled above.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
