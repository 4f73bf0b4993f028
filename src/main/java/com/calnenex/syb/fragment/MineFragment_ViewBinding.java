/*
 * Connects MineFragment to its view tree. The constructor looks up each required view by id and
 * writes it into the matching target field. It also attaches a debouncing click listener to each
 * of the ten clickable views, and each listener forwards to onViewClicked. Clickable views are
 * also kept in private fields so that unbind can detach their listeners. unbind nulls every target
 * field, detaches every listener and clears target, so a second call throws IllegalStateException.
 */
package com.calnenex.syb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yuntian.commom.widget.CircleImageView;
import com.calnenex.syb.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  protected T target;

  /**
   * Each of the ten view fields holds a clickable view only so that unbind can remove the listener
   * set on it.
   */
  private View viewTvSure;

  private View viewImgSao;

  private View viewLinearReal;

  private View viewLinearShare;

  private View viewLinearContact;

  private View viewLinearSet;

  private View viewLinearCash;

  private View viewRelApply;

  private View viewImgMsg;

  private View viewLinearMsg;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into its field when it has one,
    // stored, and then given its listener.
    View view;
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.linearMainMine = Utils.findRequiredViewAsType(source, R.id.linear_main_mine, "field 'linearMainMine'", LinearLayout.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives too close to the previous
    // one before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_sao, "field 'imgSao' and method 'onViewClicked'");
    target.imgSao = Utils.castView(view, R.id.img_sao, "field 'imgSao'", ImageView.class);
    viewImgSao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flCode = Utils.findRequiredViewAsType(source, R.id.fl_code, "field 'flCode'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rel_apply, "field 'relApply' and method 'onViewClicked'");
    target.relApply = Utils.castView(view, R.id.rel_apply, "field 'relApply'", RelativeLayout.class);
    viewRelApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linear_real and the views after it have no field in MineFragment, so they are found but not
    // cast; only the stored reference and the listener remain.
    view = Utils.findRequiredView(source, R.id.linear_real, "method 'onViewClicked'");
    viewLinearReal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_share, "method 'onViewClicked'");
    viewLinearShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_contact, "method 'onViewClicked'");
    viewLinearContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_set, "method 'onViewClicked'");
    viewLinearSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_cash, "method 'onViewClicked'");
    viewLinearCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_msg, "method 'onViewClicked'");
    viewImgMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_msg, "method 'onViewClicked'");
    viewLinearMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a repeat call fails here instead of touching
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops MineFragment's references into the view tree.
    target.imgHead = null;
    target.tvUserName = null;
    target.refreshLayout = null;
    target.linearMainMine = null;
    target.etInviteCode = null;
    target.tvSure = null;
    target.tvTeam = null;
    target.imgSao = null;
    target.flCode = null;
    target.relApply = null;

    // The listeners capture target, so removing them stops the views from keeping the fragment
    // reachable.
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewImgSao.setOnClickListener(null);
    viewImgSao = null;
    viewRelApply.setOnClickListener(null);
    viewRelApply = null;
    viewLinearReal.setOnClickListener(null);
    viewLinearReal = null;
    viewLinearShare.setOnClickListener(null);
    viewLinearShare = null;
    viewLinearContact.setOnClickListener(null);
    viewLinearContact = null;
    viewLinearSet.setOnClickListener(null);
    viewLinearSet = null;
    viewLinearCash.setOnClickListener(null);
    viewLinearCash = null;
    viewImgMsg.setOnClickListener(null);
    viewImgMsg = null;
    viewLinearMsg.setOnClickListener(null);
    viewLinearMsg = null;

    this.target = null;
  }
}
