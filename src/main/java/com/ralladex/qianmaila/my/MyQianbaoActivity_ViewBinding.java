/*
 * Connects MyQianbaoActivity's fields to the views inside a source view and sets up click
 * handling, then undoes both on unbind. The constructor looks up each view by resource id and
 * stores it in the matching field of the target. For eleven clickable views it also installs a
 * debouncing listener that forwards every click to the single target.onViewClicked method, which
 * tells the views apart by id. Those eleven views are kept in this object's own fields because
 * unbind needs them to detach the listeners after it has cleared the target's fields. unbind may
 * run only once per instance.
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

public class MyQianbaoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; the constructor sets it and unbind resets it to null, using that null to
   * mark the binder as already unbound.
   */
  private MyQianbaoActivity target;

  /**
   * Each *View field holds one clickable view found in the constructor, so unbind can remove its
   * listener even after the target's own field is nulled.
   */
  private View ivTopBackView;

  private View tvTopRightView;

  private View liyaoqingjinView;

  private View limailadouView;

  private View liguanggaoshouyiView;

  private View lidilishouyiView;

  private View ligouwuquanView;

  private View lifenxiangjifenView;

  private View lituijianshouyiView;

  private View lishanghushouyiView;

  private View lixiaofeijifenView;

  @UiThread
  public MyQianbaoActivity_ViewBinding(MyQianbaoActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's layout is
    // reachable; the views only exist there once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs on the UI thread. If any required id is missing, or its view has the wrong class,
   * ButterKnife throws IllegalStateException naming the field from the description string, so a
   * layout change that drops a view fails here rather than later.
   */
  @UiThread
  public MyQianbaoActivity_ViewBinding(final MyQianbaoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it untyped so the same reference
    // can be cast into the target field, remembered in this binder and given a listener.
    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTopBack, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.ivTopBack, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in rapid succession, so a
    // double tap reaches onViewClicked once, with the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTopRight, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tvTopRight, "field 'tvTopRight'", TextView.class);
    tvTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are fetched and cast in a single call and are not remembered
    // by the binder.
    target.ivMyPic = Utils.findRequiredViewAsType(source, R.id.ivMyPic, "field 'ivMyPic'", RoundedImageView.class);
    target.liFrame = Utils.findRequiredViewAsType(source, R.id.liFrame, "field 'liFrame'", LinearLayout.class);
    // The nine li* rows below follow the same find, cast, remember and listen sequence, and all of
    // them forward to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.liyaoqingjin, "field 'liyaoqingjin' and method 'onViewClicked'");
    target.liyaoqingjin = Utils.castView(view, R.id.liyaoqingjin, "field 'liyaoqingjin'", LinearLayout.class);
    liyaoqingjinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.limailadou, "field 'limailadou' and method 'onViewClicked'");
    target.limailadou = Utils.castView(view, R.id.limailadou, "field 'limailadou'", LinearLayout.class);
    limailadouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liguanggaoshouyi, "field 'liguanggaoshouyi' and method 'onViewClicked'");
    target.liguanggaoshouyi = Utils.castView(view, R.id.liguanggaoshouyi, "field 'liguanggaoshouyi'", LinearLayout.class);
    liguanggaoshouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lidilishouyi, "field 'lidilishouyi' and method 'onViewClicked'");
    target.lidilishouyi = Utils.castView(view, R.id.lidilishouyi, "field 'lidilishouyi'", LinearLayout.class);
    lidilishouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ligouwuquan, "field 'ligouwuquan' and method 'onViewClicked'");
    target.ligouwuquan = Utils.castView(view, R.id.ligouwuquan, "field 'ligouwuquan'", LinearLayout.class);
    ligouwuquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lifenxiangjifen, "field 'lifenxiangjifen' and method 'onViewClicked'");
    target.lifenxiangjifen = Utils.castView(view, R.id.lifenxiangjifen, "field 'lifenxiangjifen'", LinearLayout.class);
    lifenxiangjifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lituijianshouyi, "field 'lituijianshouyi' and method 'onViewClicked'");
    target.lituijianshouyi = Utils.castView(view, R.id.lituijianshouyi, "field 'lituijianshouyi'", LinearLayout.class);
    lituijianshouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lishanghushouyi, "field 'lishanghushouyi' and method 'onViewClicked'");
    target.lishanghushouyi = Utils.castView(view, R.id.lishanghushouyi, "field 'lishanghushouyi'", LinearLayout.class);
    lishanghushouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lixiaofeijifen, "field 'lixiaofeijifen' and method 'onViewClicked'");
    target.lixiaofeijifen = Utils.castView(view, R.id.lixiaofeijifen, "field 'lixiaofeijifen'", LinearLayout.class);
    lixiaofeijifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nine tv* text views pair by name with the li* rows above; each only receives a field and
    // gets no listener.
    target.tvyaoqingjin = Utils.findRequiredViewAsType(source, R.id.tvyaoqingjin, "field 'tvyaoqingjin'", TextView.class);
    target.tvmailadou = Utils.findRequiredViewAsType(source, R.id.tvmailadou, "field 'tvmailadou'", TextView.class);
    target.tvguanggaoshouyi = Utils.findRequiredViewAsType(source, R.id.tvguanggaoshouyi, "field 'tvguanggaoshouyi'", TextView.class);
    target.tvdilishouyi = Utils.findRequiredViewAsType(source, R.id.tvdilishouyi, "field 'tvdilishouyi'", TextView.class);
    target.tvgouwuquan = Utils.findRequiredViewAsType(source, R.id.tvgouwuquan, "field 'tvgouwuquan'", TextView.class);
    target.tvfenxiangjifen = Utils.findRequiredViewAsType(source, R.id.tvfenxiangjifen, "field 'tvfenxiangjifen'", TextView.class);
    target.tvtuijianshouyi = Utils.findRequiredViewAsType(source, R.id.tvtuijianshouyi, "field 'tvtuijianshouyi'", TextView.class);
    target.tvshanghushouyi = Utils.findRequiredViewAsType(source, R.id.tvshanghushouyi, "field 'tvshanghushouyi'", TextView.class);
    target.tvxiaofeijifen = Utils.findRequiredViewAsType(source, R.id.tvxiaofeijifen, "field 'tvxiaofeijifen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below can still reach
    // it; a second unbind finds null and throws.
    MyQianbaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each of the 23 view fields set in the constructor, so the activity no longer holds
    // its views after unbinding.
    target.tvTopTitle = null;
    target.ivTopBack = null;
    target.tvTopRight = null;
    target.ivMyPic = null;
    target.liFrame = null;
    target.liyaoqingjin = null;
    target.limailadou = null;
    target.liguanggaoshouyi = null;
    target.lidilishouyi = null;
    target.ligouwuquan = null;
    target.lifenxiangjifen = null;
    target.lituijianshouyi = null;
    target.lishanghushouyi = null;
    target.lixiaofeijifen = null;
    target.tvyaoqingjin = null;
    target.tvmailadou = null;
    target.tvguanggaoshouyi = null;
    target.tvdilishouyi = null;
    target.tvgouwuquan = null;
    target.tvfenxiangjifen = null;
    target.tvtuijianshouyi = null;
    target.tvshanghushouyi = null;
    target.tvxiaofeijifen = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the target activity; the view field is then cleared as well.
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
    liyaoqingjinView.setOnClickListener(null);
    liyaoqingjinView = null;
    limailadouView.setOnClickListener(null);
    limailadouView = null;
    liguanggaoshouyiView.setOnClickListener(null);
    liguanggaoshouyiView = null;
    lidilishouyiView.setOnClickListener(null);
    lidilishouyiView = null;
    ligouwuquanView.setOnClickListener(null);
    ligouwuquanView = null;
    lifenxiangjifenView.setOnClickListener(null);
    lifenxiangjifenView = null;
    lituijianshouyiView.setOnClickListener(null);
    lituijianshouyiView = null;
    lishanghushouyiView.setOnClickListener(null);
    lishanghushouyiView = null;
    // Last of the eleven clickable views; any clickable view added in the constructor needs a
    // matching listener removal and field clearing here.
    lixiaofeijifenView.setOnClickListener(null);
    lixiaofeijifenView = null;
  }
}
