/*
 * Binds the payment-password screen's views from a root view into the activity. These are the back
 * arrow, title, the GridPasswordView gpvZhifuPass, tvTitle, btnNext and the liForgetPass row.
 * Clicks on ivTopBack, btnNext and liForgetPass all reach one onViewClicked(View). Required
 * lookups throw IllegalStateException when an id is missing or its view has another class, and the
 * message names the field. unbind() clears the six fields and three listeners, and throws on a
 * second call.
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

import com.jungly.gridpasswordview.GridPasswordView;
import com.ralladex.qianmaila.R;

public class MyPayActivity_ViewBinding implements Unbinder {
  private MyPayActivity target;

  private View ivTopBackView;
  private View btnNextView;
  private View liForgetPassView;

  @UiThread
  public MyPayActivity_ViewBinding(MyPayActivity target) {
    // Searches the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPayActivity_ViewBinding(final MyPayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // The debouncing listener ignores a tap that arrives while an earlier debounced tap is still
    // being handled, so onViewClicked runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // The resource id gpv_zhifuPass is bound to the field gpvZhifuPass. The field must be a
    // GridPasswordView or a supertype of it.
    target.gpvZhifuPass = Utils.findRequiredViewAsType(source, R.id.gpv_zhifuPass, "field 'gpvZhifuPass'", GridPasswordView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liForgetPass, "field 'liForgetPass' and method 'onViewClicked'");
    // liForgetPass is a LinearLayout that shares the same click path as the buttons, so the whole
    // row reacts to taps.
    target.liForgetPass = Utils.castView(view, R.id.liForgetPass, "field 'liForgetPass'", LinearLayout.class);
    liForgetPassView = view;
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
    MyPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a later unbind() stops at the null check.
    this.target = null;

    target.ivTopBack = null;
    target.tvTopTitle = null;
    target.gpvZhifuPass = null;
    target.tvTitle = null;
    target.btnNext = null;
    target.liForgetPass = null;

    // Each listener captures the activity, so all three are detached to let the activity be
    // released.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    liForgetPassView.setOnClickListener(null);
    liForgetPassView = null;
  }
}
