/*
 * Binds the three views of WebViewHtmlActivity's layout (title text, toolbar and web view) into
 * the activity's fields when constructed, and clears them again on unbind. Lookup uses the
 * required-view helper, so a missing or wrongly typed view fails at construction instead of
 * leaving a null field.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class WebViewHtmlActivity_ViewBinding<T extends WebViewHtmlActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewHtmlActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.webview = null;

    this.target = null;
  }
}
