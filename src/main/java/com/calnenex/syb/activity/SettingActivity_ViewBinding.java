/*
 * Wires the settings screen's views into a SettingActivity instance using ButterKnife's helpers,
 * and tears that wiring down again. The constructor looks up each view by id in the source view
 * and assigns typed references to the activity's fields. It also attaches debounced click
 * listeners that all forward to the activity's single onViewClicked method. Views that carry a
 * listener are also kept in this object's own fields, so unbind can detach them even when the
 * activity has no field for them. The constructor must run on the UI thread after the layout is
 * inflated, and unbind may be called only once.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yuntian.commom.widget.CircleImageView;
import com.calnenex.syb.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Each of these private View fields holds a clicked view so unbind can remove its listener. For
   * the last seven, tv_to_check through bgt_login_out, the activity has no matching field, so this
   * is their only reference here.
   */
  private View viewTvArticle1;

  private View viewTvArticle2;

  private View viewRelFingerprintPsw;

  private View viewRelLoginPsw;

  private View viewTvToCheck;

  private View viewRelPayPsw;

  private View viewLinearHeadPhoto;

  private View viewRelGesturesPsw;

  private View viewRelClearCache;

  private View viewLinearUpDate;

  private View viewBgtLoginOut;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused holder for views that need both a field assignment and a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from the layout or the view has another type, so a layout change fails here at bind
    // time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvVer = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tvVer'", TextView.class);
    // For views that are both a field and a click target, the view is found once and then cast for
    // the field, so a lookup failure names both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_article1, "field 'tvArticle1' and method 'onViewClicked'");
    target.tvArticle1 = Utils.castView(view, R.id.tv_article1, "field 'tvArticle1'", TextView.class);
    viewTvArticle1 = view;
    // DebouncingOnClickListener drops further clicks, on this or any other debounced view, until
    // the main thread runs its re-enable step, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click in this binding reaches the same onViewClicked, so the activity must tell
        // the views apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article2, "field 'tvArticle2' and method 'onViewClicked'");
    target.tvArticle2 = Utils.castView(view, R.id.tv_article2, "field 'tvArticle2'", TextView.class);
    viewTvArticle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_article_line is bound as a field only; no listener is attached.
    target.tv_article_line = Utils.findRequiredViewAsType(source, R.id.tv_article_line, "field 'tv_article_line'", TextView.class);
    target.switchGesture = Utils.findRequiredViewAsType(source, R.id.switch_gesture, "field 'switchGesture'", Switch.class);
    target.switchFingerprint = Utils.findRequiredViewAsType(source, R.id.switch_fingerprint, "field 'switchFingerprint'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rel_fingerprintPsw_personInfo, "field 'relFingerprintPswPersonInfo' and method 'onViewClicked'");
    target.relFingerprintPswPersonInfo = Utils.castView(view, R.id.rel_fingerprintPsw_personInfo, "field 'relFingerprintPswPersonInfo'", RelativeLayout.class);
    viewRelFingerprintPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.switchCollectBroadcast = Utils.findRequiredViewAsType(source, R.id.switch_collect_broadcast, "field 'switchCollectBroadcast'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rel_loginPsw_personInfo, "field 'relLoginPswPersonInfo' and method 'onViewClicked'");
    target.relLoginPswPersonInfo = Utils.castView(view, R.id.rel_loginPsw_personInfo, "field 'relLoginPswPersonInfo'", RelativeLayout.class);
    viewRelLoginPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views get a listener but no activity field; the description mentions only the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_to_check, "method 'onViewClicked'");
    viewTvToCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_payPsw_personInfo, "method 'onViewClicked'");
    viewRelPayPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_head_photo, "method 'onViewClicked'");
    viewLinearHeadPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_gesturesPsw_personInfo, "method 'onViewClicked'");
    viewRelGesturesPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_clearCache_personInfo, "method 'onViewClicked'");
    viewRelClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_upDate_personInfo, "method 'onViewClicked'");
    viewLinearUpDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bgt_login_out, "method 'onViewClicked'");
    viewBgtLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast with this message instead of dereferencing the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected even if the activity object itself is still
    // referenced.
    target.tvTitle = null;
    target.toolbar = null;
    target.imgHead = null;
    target.tvId = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvVer = null;
    target.tvArticle1 = null;
    target.tvArticle2 = null;
    target.tv_article_line = null;
    target.switchGesture = null;
    target.switchFingerprint = null;
    target.relFingerprintPswPersonInfo = null;
    target.switchCollectBroadcast = null;
    target.relLoginPswPersonInfo = null;

    // Clearing each listener drops the anonymous listener's reference to target, so a view that
    // outlives the binding cannot call into a released activity.
    viewTvArticle1.setOnClickListener(null);
    viewTvArticle1 = null;
    viewTvArticle2.setOnClickListener(null);
    viewTvArticle2 = null;
    viewRelFingerprintPsw.setOnClickListener(null);
    viewRelFingerprintPsw = null;
    viewRelLoginPsw.setOnClickListener(null);
    viewRelLoginPsw = null;
    viewTvToCheck.setOnClickListener(null);
    viewTvToCheck = null;
    viewRelPayPsw.setOnClickListener(null);
    viewRelPayPsw = null;
    viewLinearHeadPhoto.setOnClickListener(null);
    viewLinearHeadPhoto = null;
    viewRelGesturesPsw.setOnClickListener(null);
    viewRelGesturesPsw = null;
    viewRelClearCache.setOnClickListener(null);
    viewRelClearCache = null;
    viewLinearUpDate.setOnClickListener(null);
    viewLinearUpDate = null;
    viewBgtLoginOut.setOnClickListener(null);
    viewBgtLoginOut = null;
    // Marks the binding released so a repeat unbind hits the check above.
    this.target = null;
  }
}
