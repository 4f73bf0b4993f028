/*
 * Binds CollectSuccessActivity's title, toolbar and continue button, and sends debounced clicks on
 * the continue button to its no-argument onViewClicked. The constructor fills the fields and keeps
 * the clickable view. unbind clears the fields, detaches the listener, and throws
 * IllegalStateException if it runs a second time.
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

public class CollectSuccessActivity_ViewBinding<T extends CollectSuccessActivity> implements Unbinder {
  protected T target;

  private View viewTvContinue;

  @UiThread
  public CollectSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // tv_Continue is looked up once and then cast, so the same view serves as the tvContinue field
    // and as the click source kept in viewTvContinue.
    view = Utils.findRequiredView(source, R.id.tv_Continue, "field 'tvContinue' and method 'onViewClicked'");
    target.tvContinue = Utils.castView(view, R.id.tv_Continue, "field 'tvContinue'", TextView.class);
    viewTvContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the field is cleared before the views so a repeat
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvContinue = null;

    // Dropping the listener releases the target that the anonymous listener captured.
    viewTvContinue.setOnClickListener(null);
    viewTvContinue = null;
  }
}
