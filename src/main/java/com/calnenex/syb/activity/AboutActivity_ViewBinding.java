/*
 * Connects AboutActivity's view fields to the inflated layout and routes taps on the call and copy
 * rows to its onViewClicked. The constructor looks up each required view, assigns six fields and
 * attaches debouncing click listeners to the two rows. unbind reverses this exactly once: it nulls
 * the fields, detaches the listeners and drops the target.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the activity has no field for this row.
   */
  private View viewLinearCall;

  private View viewLinearCopy;

  @UiThread
  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout must contain all six views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    viewLinearCall = Utils.findRequiredView(source, R.id.linear_call, "method 'onViewClicked'");
    // Both rows call the same onViewClicked with the clicked view, so the activity must tell them
    // apart by id. The debouncing listener drops rapid repeated taps.
    viewLinearCall.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    viewLinearCopy = Utils.findRequiredView(source, R.id.linear_copy, "method 'onViewClicked'");
    viewLinearCopy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.tvMobile = null;
    target.tvWx = null;
    target.tvAddress = null;
    target.webview = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    viewLinearCall.setOnClickListener(null);
    viewLinearCall = null;
    viewLinearCopy.setOnClickListener(null);
    viewLinearCopy = null;

    this.target = null;
  }
}
