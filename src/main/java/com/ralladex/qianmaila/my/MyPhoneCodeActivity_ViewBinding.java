/*
 * Binds the phone-code screen's views into MyPhoneCodeActivity: the title, phone text, a layout
 * section, the code input, a label, the get-code text and the next button. Three views share the
 * target's onViewClicked: the back arrow, tvCode and btnNext. The target has to branch on the id
 * of the view it receives. The constructor fills the target's fields, and unbind() clears them in
 * the same order before detaching the three listeners.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MyPhoneCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null means this binding is spent.
   */
  private MyPhoneCodeActivity target;

  private View ivTopBackView;
  /**
   * tvCode is a TextView, yet it is clickable, so its view is kept here like the two buttons.
   */
  private View tvCodeView;
  private View btnNextView;

  @UiThread
  public MyPhoneCodeActivity_ViewBinding(MyPhoneCodeActivity target) {
    // This delegates with the window's decor view, so every id is searched across the activity's
    // whole hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPhoneCodeActivity_ViewBinding(final MyPhoneCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the message names the field and method
    // that needed it.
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
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // liSec, etPhone and textView4 are plain bindings with no click handling.
    target.liSec = Utils.findRequiredViewAsType(source, R.id.liSec, "field 'liSec'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    // A click on tvCode reaches the same onViewClicked as the back arrow and the next button, with
    // tvCode as the argument.
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // The debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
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
    MyPhoneCodeActivity target = this.target;
    // A second unbind() throws here instead of failing on the already-null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.tvPhone = null;
    target.liSec = null;
    target.etPhone = null;
    target.textView4 = null;
    target.tvCode = null;
    target.btnNext = null;

    // Each kept view loses its listener, so nothing it holds points back at the target.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
