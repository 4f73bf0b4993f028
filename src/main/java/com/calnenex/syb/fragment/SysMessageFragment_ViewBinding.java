/*
 * Looks up the three views that SysMessageFragment declares with @BindView and writes them into
 * its fields. On unbind it sets those fields and its own target back to null.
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

public class SysMessageFragment_ViewBinding<T extends SysMessageFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type, so the
   * layout must contain all three views.
   */
  @UiThread
  public SysMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerAnnouncements = Utils.findRequiredViewAsType(source, R.id.recycler_announcements, "field 'recyclerAnnouncements'", RecyclerView.class);
    target.stateLayoutAnnouncement = Utils.findRequiredViewAsType(source, R.id.state_layout_announcement, "field 'stateLayoutAnnouncement'", StateLayout.class);
    target.switchLayoutAnnouncement = Utils.findRequiredViewAsType(source, R.id.switch_layout_announcement, "field 'switchLayoutAnnouncement'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerAnnouncements = null;
    target.stateLayoutAnnouncement = null;
    target.switchLayoutAnnouncement = null;

    this.target = null;
  }
}
