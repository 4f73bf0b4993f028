/*
 * Attaches ShareCodeActivity's views found in a source view, using findRequiredView lookups that
 * fail on a missing id, and routes clicks on linear_right to onViewClicked. unbind reverses all of
 * this once.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class ShareCodeActivity_ViewBinding<T extends ShareCodeActivity> implements Unbinder {
  protected T target;

  private View linearRightView;

  @UiThread
  public ShareCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_right, "method 'onViewClicked'");
    linearRightView = view;
    // ButterKnife's debouncing listener ignores a further click posted before the first one has
    // been handled, so a double tap opens the share popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind call throws here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.imgCode = null;
    target.tvRight = null;

    linearRightView.setOnClickListener(null);
    linearRightView = null;

    this.target = null;
  }
}
