/*
 * Binds the ten annotated views of MyShouhuoAddActivity from a source view and sends clicks on the
 * back image, the save text and the address row to onViewClicked; unbind reverses this. The three
 * clickable views are also kept in fields, so their listeners can be removed later.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyShouhuoAddActivity_ViewBinding implements Unbinder {
  private MyShouhuoAddActivity target;

  private View ivTopBackView;
  private View tvTopRightView;
  private View liAddressView;

  /**
   * Uses the decor view, so setContentView must run first, as it does in the activity's onCreate.
   */
  @UiThread
  public MyShouhuoAddActivity_ViewBinding(MyShouhuoAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShouhuoAddActivity_ViewBinding(final MyShouhuoAddActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the layout lacks this id; castView checks
    // the view's type in the same way.
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTopRight, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tvTopRight, "field 'tvTopRight'", TextView.class);
    tvTopRightView = view;
    // Click listeners here debounce, so a second tap on save that arrives before the main thread
    // re-enables the listener is dropped and only one request goes out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one call, so a missing or mistyped
    // view fails here while binding rather than later on first use.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioButton1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.liAddress, "field 'liAddress' and method 'onViewClicked'");
    target.liAddress = Utils.castView(view, R.id.liAddress, "field 'liAddress'", LinearLayout.class);
    liAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddrDetail = Utils.findRequiredViewAsType(source, R.id.etAddrDetail, "field 'etAddrDetail'", EditText.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
  }

  /**
   * Nulls every bound field and detaches the three click listeners; a second call throws because
   * target is already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyShouhuoAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvTopRight = null;
    target.etName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.radioButton1 = null;
    target.liAddress = null;
    target.etAddrDetail = null;
    target.tvAddr = null;

    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
    liAddressView.setOnClickListener(null);
    liAddressView = null;
  }
}
