/*
 * Connects ApplyNetResultActivity's annotated fields and its onViewClicked handler to the views
 * inside a given source view. The constructor looks up each required view by id and assigns it to
 * the matching field on the target. It attaches click listeners to the ten clickable views and
 * keeps references to those views. unbind later uses those references to clear the fields, detach
 * every listener and drop the target. unbind works once per instance, and a second call throws.
 */
package com.calnenex.syb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnenex.syb.R;

/**
 * The type parameter lets the binding accept ApplyNetResultActivity or any subclass of it as the
 * target.
 */
public class ApplyNetResultActivity_ViewBinding<T extends ApplyNetResultActivity> implements Unbinder {
  /**
   * Holds the activity between construction and unbind. unbind sets it to null to mark the
   * bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept in their own fields because the activity has no field for them,
   * yet unbind still needs them to remove their listeners.
   */
  private View viewBtnHome1;

  private View viewImgCall1;

  private View viewBtnHome2;

  private View viewImgCall;

  private View viewBtnHome;

  private View viewBtnReal;

  private View viewTvCode;

  private View viewTvCode1;

  private View viewTvCopy;

  private View viewTvCopy1;

  @UiThread
  public ApplyNetResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType looks the view up by id and casts it to the given class. The
    // quoted text names the field in the error raised when the view is missing or of the wrong
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linearIng = Utils.findRequiredViewAsType(source, R.id.linear_ing, "field 'linearIng'", LinearLayout.class);
    target.linearFail = Utils.findRequiredViewAsType(source, R.id.linear_fail, "field 'linearFail'", LinearLayout.class);
    target.linearSucces = Utils.findRequiredViewAsType(source, R.id.linear_succes, "field 'linearSucces'", LinearLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtMsg1 = Utils.findRequiredViewAsType(source, R.id.txt_msg1, "field 'txtMsg1'", TextView.class);
    target.txtMsg2 = Utils.findRequiredViewAsType(source, R.id.txt_msg2, "field 'txtMsg2'", TextView.class);
    target.txtMsg3 = Utils.findRequiredViewAsType(source, R.id.txt_msg3, "field 'txtMsg3'", TextView.class);
    target.txtMsg4 = Utils.findRequiredViewAsType(source, R.id.txt_msg4, "field 'txtMsg4'", TextView.class);
    target.txtMsg5 = Utils.findRequiredViewAsType(source, R.id.txt_msg5, "field 'txtMsg5'", TextView.class);
    target.txtMsg6 = Utils.findRequiredViewAsType(source, R.id.txt_msg6, "field 'txtMsg6'", TextView.class);
    target.txtX1 = Utils.findRequiredViewAsType(source, R.id.txt_x1, "field 'txtX1'", TextView.class);
    target.tvRate1 = Utils.findRequiredViewAsType(source, R.id.tv_rate1, "field 'tvRate1'", TextView.class);
    target.tvRate2 = Utils.findRequiredViewAsType(source, R.id.tv_rate2, "field 'tvRate2'", TextView.class);
    target.tvRate3 = Utils.findRequiredViewAsType(source, R.id.tv_rate3, "field 'tvRate3'", TextView.class);
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvCallT = Utils.findRequiredViewAsType(source, R.id.tv_call_t, "field 'tvCallT'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    target.tvCallT1 = Utils.findRequiredViewAsType(source, R.id.tv_call_t1, "field 'tvCallT1'", TextView.class);
    target.tvCall1 = Utils.findRequiredViewAsType(source, R.id.tv_call1, "field 'tvCall1'", TextView.class);
    // Each clickable view follows the same steps: look it up, remember it, then attach a listener
    // that forwards to onViewClicked, which dispatches on the view id. DebouncingOnClickListener
    // drops further clicks that arrive before the previous click's dispatch has finished.
    view = Utils.findRequiredView(source, R.id.img_call, "method 'onViewClicked'");
    viewImgCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_call1, "method 'onViewClicked'");
    viewImgCall1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onViewClicked'");
    viewBtnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_real, "method 'onViewClicked'");
    viewBtnReal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home1, "method 'onViewClicked'");
    viewBtnHome1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home2, "method 'onViewClicked'");
    viewBtnHome2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy1, "method 'onViewClicked'");
    viewTvCopy1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_code and tv_code1 both open the same save-image dialog in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_code, "method 'onViewClicked'");
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code1, "method 'onViewClicked'");
    viewTvCode1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy of the target is used while the fields are cleared, before this.target itself
    // is set to null at the end.
    T target = this.target;
    // This guard makes a second unbind fail instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field stops the activity from holding views after unbind. Any later use
    // of these fields in the activity would then hit null.
    target.tvTitle = null;
    target.toolbar = null;
    target.linearIng = null;
    target.linearFail = null;
    target.linearSucces = null;
    target.txtTime = null;
    target.txtMsg1 = null;
    target.txtMsg2 = null;
    target.txtMsg3 = null;
    target.txtMsg4 = null;
    target.txtMsg5 = null;
    target.txtMsg6 = null;
    target.txtX1 = null;
    target.tvRate1 = null;
    target.tvRate2 = null;
    target.tvRate3 = null;
    target.tvFail = null;
    target.tvTip = null;
    target.tvCallT = null;
    target.tvCall = null;
    target.tvCallT1 = null;
    target.tvCall1 = null;

    // Removing each listener breaks the path from the view back to the target through the
    // listener. Each stored reference is then dropped.
    viewImgCall.setOnClickListener(null);
    viewImgCall = null;
    viewImgCall1.setOnClickListener(null);
    viewImgCall1 = null;
    viewBtnHome.setOnClickListener(null);
    viewBtnHome = null;
    viewBtnReal.setOnClickListener(null);
    viewBtnReal = null;
    viewBtnHome1.setOnClickListener(null);
    viewBtnHome1 = null;
    viewBtnHome2.setOnClickListener(null);
    viewBtnHome2 = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewTvCopy1.setOnClickListener(null);
    viewTvCopy1 = null;
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvCode1.setOnClickListener(null);
    viewTvCode1 = null;

    // Cleared last, which arms the guard at the top of this method for any repeated call.
    this.target = null;
  }
}
