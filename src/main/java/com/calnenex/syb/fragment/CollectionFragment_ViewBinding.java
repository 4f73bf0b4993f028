/*
 * Wires a CollectionFragment to its inflated layout: the constructor looks up ten views and stores
 * them in the fragment's fields, then gives seven more views a click listener that forwards to the
 * fragment's single onViewClicked handler. Those seven clickable views are kept in this object so
 * that unbind can later detach their listeners. unbind must run once, after binding, and it nulls
 * every reference the constructor set.
 */
package com.calnenex.syb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.calnenex.syb.R;

public class CollectionFragment_ViewBinding<T extends CollectionFragment> implements Unbinder {
    /**
     * Fragment being bound; it is set to null once unbind has run, which is how a second unbind is
     * detected.
     */
    protected T target;

    /**
     * Clickable views are held only so unbind can remove their listeners; the fragment has no
     * fields for them.
     */
    private View viewBillDetail;

    private View viewQuickPay;

    private View viewSao;

    private View viewScan;

    private View viewFace;

    private View viewCollect;

    private View viewJucode;

    @UiThread
    public CollectionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is not of the given
        // class; the quoted string names the field in that error.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.linearMain = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linearMain'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,
                "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'",
                TextView.class);
        target.tvTodayMoney = Utils.findRequiredViewAsType(source, R.id.tv_today_money, "field 'tvTodayMoney'",
                TextView.class);
        target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'",
                TextView.class);
        target.tvLastMonthMm = Utils.findRequiredViewAsType(source, R.id.tv_last_month_mm, "field 'tvLastMonthMm'",
                TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'",
                TextView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
        // Clickable views are looked up without a type because only setOnClickListener is needed;
        // the string names the handler in the error if the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_bill_detail, "method 'onViewClicked'");
        viewBillDetail = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every clickable view calls the same handler with itself as the argument, so the
                // fragment has to tell them apart by the clicked view, for example by its id.
                target.onViewClicked(clicked);
            }
        });
        // The other six clickable views follow the same pattern: keep the view, then forward its
        // clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.linear_quick_pay, "method 'onViewClicked'");
        viewQuickPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_sao, "method 'onViewClicked'");
        viewSao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_scan, "method 'onViewClicked'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_face, "method 'onViewClicked'");
        viewFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_collect, "method 'onViewClicked'");
        viewCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_jucode, "method 'onViewClicked'");
        viewJucode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the field clearing all use one reference.
        T target = this.target;
        // A second unbind fails here because the last step sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fragment's view fields lets the old view hierarchy be collected while the
        // fragment object itself lives on.
        target.banner = null;
        target.linearMain = null;
        target.refreshLayout = null;
        target.tvTitle = null;
        target.tvTotalMoney = null;
        target.tvTodayMoney = null;
        target.tvMonthMoney = null;
        target.tvLastMonthMm = null;
        target.tvUserName = null;
        target.tab = null;

        // Removing each listener drops the anonymous class that captures target, so the views no
        // longer keep the fragment reachable; the view fields are then nulled as well.
        viewBillDetail.setOnClickListener(null);
        viewBillDetail = null;
        viewQuickPay.setOnClickListener(null);
        viewQuickPay = null;
        viewSao.setOnClickListener(null);
        viewSao = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
        viewFace.setOnClickListener(null);
        viewFace = null;
        viewCollect.setOnClickListener(null);
        viewCollect = null;
        viewJucode.setOnClickListener(null);
        viewJucode = null;

        // This is done last, so an exception above leaves the binding still marked as active.
        this.target = null;
    }
}
