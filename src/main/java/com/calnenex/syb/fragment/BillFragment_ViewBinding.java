/*
 * Connects BillFragment's annotated fields to views in the inflated layout. Clicks on the date and
 * filter labels are routed to onViewClicked, which tells them apart by view id. unbind reverses
 * each step: it nulls the fields, detaches both listeners and drops the target, and a second call
 * throws.
 */
package com.calnenex.syb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevia.statelayout.StateLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calnenex.syb.R;

public class BillFragment_ViewBinding<T extends BillFragment> implements Unbinder {
    protected T target;

    /**
     * This view is kept here so that unbind can detach its listener even though the fragment's own
     * field is cleared first.
     */
    private View dateView;

    private View screenView;

    @UiThread
    public BillFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with a message naming the field when the id is absent, so
        // the layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        dateView = view;
        // The debouncing listener filters out rapid repeat clicks before calling the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
        target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
        screenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTotalMm = Utils.findRequiredViewAsType(source, R.id.tv_total_mm, "field 'tvTotalMm'", TextView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so a repeated call fails here rather than
        // running the rest twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDate = null;
        target.stateLayout = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.toolbar = null;
        target.tvTitle = null;
        target.tvScreen = null;
        target.tvTotalMm = null;
        target.tab = null;

        // The listeners are removed so that the views no longer reach the fragment through them
        // after unbinding.
        dateView.setOnClickListener(null);
        dateView = null;
        screenView.setOnClickListener(null);
        screenView = null;

        this.target = null;
    }
}
