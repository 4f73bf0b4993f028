/*
 * Binds PhotoPreviewActivity's title, toolbar and image views to its fields, and clears them again
 * on unbind. Unlike the profile binding it sets no click listeners, so the fields are all there is
 * to release.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.album.widget.photoview.AttacherImageView;
import com.calnenex.syb.R;

public class PhotoPreviewActivity_ViewBinding<T extends PhotoPreviewActivity> implements Unbinder {
  protected T target;

  /**
   * Throws if any of the three ids is missing from the layout or names a view of a different type.
   */
  @UiThread
  public PhotoPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", AttacherImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.img = null;

    this.target = null;
  }
}
