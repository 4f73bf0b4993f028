/*
 * Binds the card-payment screen's views by id and routes taps on the back arrow to onViewClicked
 * through a debouncing listener. The constructor fills the four view fields, and unbind clears
 * them and the click listener; calling unbind a second time throws IllegalStateException.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

public class PayByCardActivity_ViewBinding<T extends PayByCardActivity> implements Unbinder {
  protected T target;

  private View viewImgBack;

  @UiThread
  public PayByCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvY = Utils.findRequiredViewAsType(source, R.id.tv_y, "field 'tvY'", TextView.class);
    target.imgByCard = Utils.findRequiredViewAsType(source, R.id.img_by_card, "field 'imgByCard'", ImageView.class);
    // The back arrow's view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMoney = null;
    target.tvY = null;
    target.imgByCard = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;

    this.target = null;
  }
}
