/*
 * Binds fourteen display views of the rate screen into RateDisplayActivity's fields and routes
 * clicks on the confirm button to its no-argument onViewClicked. unbind reverses this exactly
 * once.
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

public class RateDisplayActivity_ViewBinding<T extends RateDisplayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the button's listener, since the activity has no field for it.
   */
  private View btnSure;

  /**
   * Runs on the UI thread. Every lookup is required, so a missing id or a wrong view type fails
   * here. All fourteen fields are assigned before the button listener is attached.
   */
  @UiThread
  public RateDisplayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvRate1 = Utils.findRequiredViewAsType(source, R.id.tv_rate1, "field 'tvRate1'", TextView.class);
    target.tvRate2 = Utils.findRequiredViewAsType(source, R.id.tv_rate2, "field 'tvRate2'", TextView.class);
    target.tvRate3 = Utils.findRequiredViewAsType(source, R.id.tv_rate3, "field 'tvRate3'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtMsg1 = Utils.findRequiredViewAsType(source, R.id.txt_msg1, "field 'txtMsg1'", TextView.class);
    target.txtMsg2 = Utils.findRequiredViewAsType(source, R.id.txt_msg2, "field 'txtMsg2'", TextView.class);
    target.txtMsg3 = Utils.findRequiredViewAsType(source, R.id.txt_msg3, "field 'txtMsg3'", TextView.class);
    target.txtMsg4 = Utils.findRequiredViewAsType(source, R.id.txt_msg4, "field 'txtMsg4'", TextView.class);
    target.txtMsg5 = Utils.findRequiredViewAsType(source, R.id.txt_msg5, "field 'txtMsg5'", TextView.class);
    target.txtMsg6 = Utils.findRequiredViewAsType(source, R.id.txt_msg6, "field 'txtMsg6'", TextView.class);
    target.txtX = Utils.findRequiredViewAsType(source, R.id.txt_x, "field 'txtX'", TextView.class);
    target.txtX1 = Utils.findRequiredViewAsType(source, R.id.txt_x1, "field 'txtX1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSure = view;
    // The clicked view is dropped because the activity's onViewClicked takes no argument. The
    // debouncing base class ignores a click that arrives before it re-enables clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * A second call finds target null and throws. A subclass that overrides this must call it, as
   * the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the fields the constructor assigned. Adding a bound view means extending both
    // lists.
    target.tvTitle = null;
    target.toolbar = null;
    target.tvRate1 = null;
    target.tvRate2 = null;
    target.tvRate3 = null;
    target.txtTime = null;
    target.txtMsg1 = null;
    target.txtMsg2 = null;
    target.txtMsg3 = null;
    target.txtMsg4 = null;
    target.txtMsg5 = null;
    target.txtMsg6 = null;
    target.txtX = null;
    target.txtX1 = null;

    // The listener is removed before the reference is nulled, since the reverse order would throw
    // a NullPointerException.
    btnSure.setOnClickListener(null);
    btnSure = null;

    // Cleared last, so a later call hits the already-cleared check.
    this.target = null;
  }
}
