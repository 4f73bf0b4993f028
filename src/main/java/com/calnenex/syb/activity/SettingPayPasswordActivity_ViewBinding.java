/*
 * Connects SettingPayPasswordActivity's fields to the views in its layout through ButterKnife, and
 * later releases them. The constructor fills six view fields and routes a debounced tap on
 * tv_forget to the activity's onClick. unbind nulls those fields, removes that listener and marks
 * the binding spent, so a second call throws.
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
import com.calnenex.syb.widget.PayPwdEditText;

public class SettingPayPasswordActivity_ViewBinding<T extends SettingPayPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from tv_forget.
   */
  private View viewTvForget;

  @UiThread
  public SettingPayPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTs = Utils.findRequiredViewAsType(source, R.id.tv_ts, "field 'tvTs'", TextView.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", PayPwdEditText.class);
    target.tvTs1 = Utils.findRequiredViewAsType(source, R.id.tv_ts1, "field 'tvTs1'", TextView.class);
    // The lookup throws IllegalStateException naming both the field and onClick if tv_forget is
    // missing or is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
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
    target.tvTs = null;
    target.pwdEdit = null;
    target.tvTs1 = null;
    target.tvForget = null;

    // Removing the listener drops its reference to target.
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    this.target = null;
  }
}
