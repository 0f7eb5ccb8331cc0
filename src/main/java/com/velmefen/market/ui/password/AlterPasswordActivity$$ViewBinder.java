/*
 * Connects the password-change screen's layout views to the fields of an AlterPasswordActivity and
 * sends its clicks to that activity. bind finds each view by resource id inside source through the
 * finder, casts it to the field's type and stores it on target. Five of the views (back, submit
 * and the three clear buttons) also get a debouncing click listener, and each of these listeners
 * calls target.onViewClicked. unbind later sets every one of those fields back to null, so bind
 * has to run before the activity reads any field.
 */
package com.velmefen.market.ui.password;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;

public class AlterPasswordActivity$$ViewBinder<T extends com.velmefen.market.ui.password.AlterPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each view and assigns it in turn, so a missing id stops binding at that view; with
   * ButterKnife's finder, a required view that is absent causes a failure whose message uses the
   * quoted description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is a plain View, so the found view is stored without a castView step.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // The description names both the field and the click method, because this one view serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // ButterKnife's debouncing listener drops rapid repeated clicks, so one quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, and onViewClicked tells the five senders
        // apart by their ids.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right_second, "field 'ivRightSecond'");
    target.ivRightSecond = finder.castView(view, R.id.iv_right_second, "field 'ivRightSecond'");
    view = finder.findRequiredView(source, R.id.ll_right_second, "field 'llRightSecond'");
    target.llRightSecond = finder.castView(view, R.id.ll_right_second, "field 'llRightSecond'");
    view = finder.findRequiredView(source, R.id.iv_right_first, "field 'ivRightFirst'");
    target.ivRightFirst = finder.castView(view, R.id.iv_right_first, "field 'ivRightFirst'");
    view = finder.findRequiredView(source, R.id.ll_right_first, "field 'llRightFirst'");
    target.llRightFirst = finder.castView(view, R.id.ll_right_first, "field 'llRightFirst'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
    target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd2, "field 'etNewPwd2'");
    target.etNewPwd2 = finder.castView(view, R.id.et_new_pwd2, "field 'etNewPwd2'");
    view = finder.findRequiredView(source, R.id.tv_button_alter_pwd, "field 'tvButtonAlterPwd' and method 'onViewClicked'");
    target.tvButtonAlterPwd = finder.castView(view, R.id.tv_button_alter_pwd, "field 'tvButtonAlterPwd'");
    // The submit button gets the same forwarding listener, so validation and the request start
    // from the shared onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_old, "field 'llClearOld' and method 'onViewClicked'");
    target.llClearOld = finder.castView(view, R.id.ll_clear_old, "field 'llClearOld'");
    // The three clear buttons each get a separate listener instance, but all three forward to the
    // same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_new1, "field 'llClearNew1' and method 'onViewClicked'");
    target.llClearNew1 = finder.castView(view, R.id.ll_clear_new1, "field 'llClearNew1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_new2, "field 'llClearNew2' and method 'onViewClicked'");
    target.llClearNew2 = finder.castView(view, R.id.ll_clear_new2, "field 'llClearNew2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the same 18 fields that bind assigned, so the activity should not read them after this
   * call.
   */
  @Override public void unbind(T target) {
    target.viewBar = null;
    target.ivLeft = null;
    target.llBack = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRightSecond = null;
    target.llRightSecond = null;
    target.ivRightFirst = null;
    target.llRightFirst = null;
    target.tvRight = null;
    target.llRoot = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etNewPwd2 = null;
    target.tvButtonAlterPwd = null;
    target.llClearOld = null;
    target.llClearNew1 = null;
    target.llClearNew2 = null;
  }
}
