/*
 * Connects four annotated fields of GestureEditActivity to views found by id in the source view,
 * and clears them on unbind. It registers no click listeners; the activity sets its own and looks
 * up the indicator and tip views itself. unbind throws if the bindings were already cleared.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yuntian.commom.widget.gesture.LockPatternView;
import com.calnenex.syb.R;

public class GestureEditActivity_ViewBinding<T extends GestureEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GestureEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and fails with the quoted field description if the id is missing or
    // of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lockPattern = Utils.findRequiredViewAsType(source, R.id.lock_pattern, "field 'lockPattern'", LockPatternView.class);
    target.tvRest = Utils.findRequiredViewAsType(source, R.id.text_rest, "field 'tvRest'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.lockPattern = null;
    target.tvRest = null;

    this.target = null;
  }
}
