/*
 * Binds the title, toolbar, seconds label, image container and image views of TradePlayIngActivity
 * by id from the source view, each required and cast to its field's type. unbind clears those five
 * fields and then the target; a second call throws IllegalStateException because the target is
 * already null. No click listeners are set, so there is nothing else to detach.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class TradePlayIngActivity_ViewBinding<T extends TradePlayIngActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TradePlayIngActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    target.linearImg = Utils.findRequiredViewAsType(source, R.id.linear_img, "field 'linearImg'", LinearLayout.class);
    // The GIF loaded in initWidget goes into img, and the countdown text into tvS.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.tvS = null;
    target.linearImg = null;
    target.img = null;

    this.target = null;
  }
}
