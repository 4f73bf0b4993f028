/*
 * Binds DynamicFragment's three view fields from its layout: the constructor looks each one up by
 * id and throws if it is missing or of the wrong class, and unbind nulls them again.
 */
package com.calnenex.syb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevia.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calnenex.syb.R;

public class DynamicFragment_ViewBinding<T extends DynamicFragment> implements Unbinder {
    protected T target;

    @UiThread
    public DynamicFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.switchLayoutHome = Utils.findRequiredViewAsType(source, R.id.switch_layout_home, "field 'switchLayoutHome'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works only once: the target is nulled at the end, so a second call reaches the
        // exception below.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.stateLayout = null;
        target.switchLayoutHome = null;

        this.target = null;
    }
}
