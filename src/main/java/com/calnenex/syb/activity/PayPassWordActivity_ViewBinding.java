/*
 * Binds the payment-password screen's title, toolbar and status views and sends taps on both the
 * set and modify rows to the same onClick, which tells them apart by view id. Each row view is
 * kept so unbind can remove its listener; unbind clears all bindings and throws
 * IllegalStateException if it is called again.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class PayPassWordActivity_ViewBinding<T extends PayPassWordActivity> implements Unbinder {
  protected T target;

  private View viewSetPassword;

  private View viewModifyPassword;

  @UiThread
  public PayPassWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'tvPayState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_setpassword, "method 'onClick'");
    viewSetPassword = view;
    // The debouncing listener filters repeated taps in quick succession before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_modifypassword, "method 'onClick'");
    viewModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.tvPayState = null;

    viewSetPassword.setOnClickListener(null);
    viewSetPassword = null;
    viewModifyPassword.setOnClickListener(null);
    viewModifyPassword = null;

    this.target = null;
  }
}
