/*
 * Connects CashBillFragment's annotated fields and click handler to views in a root view, and
 * disconnects them on unbind. The constructor finds each required view by id and casts it into the
 * matching field. For tv_date and tv_screen it also attaches a debouncing listener that forwards
 * to onViewClicked, and it keeps those two views. unbind uses them to detach the listeners, nulls
 * every field, and may run only once.
 */
package com.calnenex.syb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevia.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calnenex.syb.R;

public class CashBillFragment_ViewBinding<T extends CashBillFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_date view only so unbind can remove its click listener.
   */
  private View view2131297268;

  /**
   * Holds the tv_screen view only so unbind can remove its click listener.
   */
  private View view2131297140;

  @UiThread
  public CashBillFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id, for the error raised
    // when source lacks the view.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
    target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalMm = Utils.findRequiredViewAsType(source, R.id.tv_total_mm, "field 'tvTotalMm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvScreen = null;
    target.tvTotalMm = null;

    // Removing the listeners keeps the views from holding the debouncing listeners, which
    // reference the fragment.
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;

    this.target = null;
  }
}
