/*
 * Binds six of WebViewActivity's views by id and clears them again in unbind. The toolbar is not
 * bound here; the activity finds it itself. A missing id or wrong view type fails construction,
 * and a second unbind throws.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yuntian.commom.widget.webview.AppProgressWebView;
import com.calnenex.syb.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks that unbind has already run.
   */
  protected T target;

  @UiThread
  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists under source and that the view has the stated
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mAppProgressWebView = Utils.findRequiredViewAsType(source, R.id.app_progresswebview_id, "field 'mAppProgressWebView'", AppProgressWebView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.prograssBar = Utils.findRequiredViewAsType(source, R.id.prograssBar, "field 'prograssBar'", ProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.linearTime = Utils.findRequiredViewAsType(source, R.id.linear_time, "field 'linearTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mAppProgressWebView = null;
    target.tvRight = null;
    target.prograssBar = null;
    target.tvTime = null;
    target.linearTime = null;

    // Cleared last so a repeat call trips the guard above.
    this.target = null;
  }
}
