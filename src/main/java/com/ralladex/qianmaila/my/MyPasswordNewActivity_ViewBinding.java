/*
 * Binds the new-password screen's views from a root view into the activity's fields ivTopBack,
 * tvTopTitle, etPass and btnNext. Clicks on ivTopBack and btnNext both call onViewClicked(View).
 * Each lookup is required: an absent id or a widget of another class throws IllegalStateException
 * naming the field. unbind() nulls the fields, detaches the two listeners and rejects a second
 * call.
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

public class MyPasswordNewActivity_ViewBinding implements Unbinder {
  private MyPasswordNewActivity target;

  private View ivTopBackView;
  private View btnNextView;

  @UiThread
  public MyPasswordNewActivity_ViewBinding(MyPasswordNewActivity target) {
    // The lookups search the window's decor view, so call this only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPasswordNewActivity_ViewBinding(final MyPasswordNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // A debounced click is ignored while another debounced click is still being handled, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // etPass is bound without a listener. Only the back arrow and btnNext forward clicks.
    target.etPass = Utils.findRequiredViewAsType(source, R.id.etPass, "field 'etPass'", EditText.class);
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
    MyPasswordNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a repeated unbind() throws instead of acting twice.
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.etPass = null;
    target.btnNext = null;

    // Detaching the listeners removes the reference each one keeps to the activity.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
