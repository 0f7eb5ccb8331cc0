/*
 * Connects LoginActivity's annotated view fields and its click handler to the inflated layout.
 * bind looks up each id in source through the Finder, casts the view to the field's type and
 * stores it on the target. For the six clickable ids it also installs a listener that forwards to
 * onViewClicked. unbind clears the same eighteen fields. bind must run after the layout is set,
 * because every lookup here is required and fails if the id is absent.
 */
package com.velmefen.market.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can capture it. Each description string only
   * feeds the error message the Finder raises when an id cannot be found in source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewBar is declared as a plain View, so it is stored directly without going through
    // castView.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // One lookup serves both the field and the click handler, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap reaches onViewClicked once. doClick passes on the clicked view so the activity
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.tv_code_title, "field 'tvCodeTitle'");
    target.tvCodeTitle = finder.castView(view, R.id.tv_code_title, "field 'tvCodeTitle'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.ll_clear_phone, "field 'llClearPhone' and method 'onViewClicked'");
    target.llClearPhone = finder.castView(view, R.id.ll_clear_phone, "field 'llClearPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_pwd, "field 'llClearPwd' and method 'onViewClicked'");
    target.llClearPwd = finder.castView(view, R.id.ll_clear_pwd, "field 'llClearPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv is the last of the six clickable views; together they match the ids listed in the
    // activity's @OnClick.
    view = finder.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the views. The listeners
   * installed in bind stay attached to the views themselves.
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
    target.tvCodeTitle = null;
    target.tvLogin = null;
    target.etPhone = null;
    target.etPwd = null;
    target.llClearPhone = null;
    target.llClearPwd = null;
    target.iv = null;
  }
}
