/*
 * Connects MySignModifyActivity's fields to views found by id under a root view: the back arrow,
 * the title, the sign EditText, the counter TextView and the save Button. Clicks on back and save
 * both go to the activity's onViewClicked(View). Only the two clickable views are kept here, so
 * unbind can remove their listeners after nulling the activity's fields. unbind may run once, and
 * a repeat call throws.
 */
package com.ralladex.qianmaila.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralladex.qianmaila.R;

public class MySignModifyActivity_ViewBinding implements Unbinder {
  private MySignModifyActivity target;

  private View ivTopBackView;
  private View btnSaveView;

  @UiThread
  public MySignModifyActivity_ViewBinding(MySignModifyActivity target) {
    // Binds against the window's decor view, so this must be called after setContentView or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySignModifyActivity_ViewBinding(final MySignModifyActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and method when the layout lacks this id.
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
    // The text field and counter are looked up and cast in one step. They get no listener here, so
    // unbind just nulls them.
    target.etSign = Utils.findRequiredViewAsType(source, R.id.etSign, "field 'etSign'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    // castView checks that the found view is a Button, and fails with the field name if the layout
    // uses a different type.
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // Back and save share one handler, and the clicked view is passed on.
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
    MySignModifyActivity target = this.target;
    // A repeat unbind throws instead of touching already-cleared fields. target is nulled first so
    // the check catches any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.etSign = null;
    target.tvNumber = null;
    target.btnSave = null;

    // The activity fields are already null at this point, so listeners are detached through the
    // views kept by this binding.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
