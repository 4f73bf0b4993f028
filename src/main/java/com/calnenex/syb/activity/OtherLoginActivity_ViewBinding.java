/*
 * Binds OtherLoginActivity's stateLayout field to the view with id state_layout and fails at once
 * if the view is missing or of another type. unbind sets the field back to null and throws if it
 * is called a second time.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevia.statelayout.StateLayout;
import com.calnenex.syb.R;

public class OtherLoginActivity_ViewBinding<T extends OtherLoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OtherLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
  }
}
