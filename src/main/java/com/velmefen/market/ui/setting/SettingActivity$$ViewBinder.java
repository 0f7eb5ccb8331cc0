/*
 * Connects SettingActivity's view fields to views in an inflated layout and sends clicks on six of
 * them to its onViewClicked method. bind looks up each id in source through the finder, casts the
 * view to the field's declared type and stores it on the target; unbind later clears every field
 * that bind set. Each id here pairs with a field of the same name in SettingActivity, and the
 * clickable ids are the same six that its switch handles.
 */
package com.velmefen.market.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it holds the current view only until that view is cast
    // and, where needed, given a listener.
    View view;
    // The description names the field and is used in the failure message when the id is not in the
    // layout. viewBar is a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    // castView turns the found view into the field's type, with the description passed again for
    // the message on a type mismatch.
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The listener goes on the found view, which is the same object just stored in llBack. The
    // debouncing listener drops a click that arrives before the previous one has been handled, so
    // quick double taps do not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call this one method with the clicked view, and it tells them
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    // The title bar views from here through tvRight are only stored, with no listeners.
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
    view = finder.findRequiredView(source, R.id.ll_alter_pwd, "field 'llAlterPwd' and method 'onViewClicked'");
    target.llAlterPwd = finder.castView(view, R.id.ll_alter_pwd, "field 'llAlterPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
    target.llClearCache = finder.castView(view, R.id.ll_clear_cache, "field 'llClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCacheSize gets no listener; SettingActivity writes the cache size into it.
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'");
    target.tvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'tvCacheSize'");
    view = finder.findRequiredView(source, R.id.ll_new_message_notify, "field 'llNewMessageNotify' and method 'onViewClicked'");
    target.llNewMessageNotify = finder.castView(view, R.id.ll_new_message_notify, "field 'llNewMessageNotify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llFeedBack, "field 'llFeedBack' and method 'onViewClicked'");
    target.llFeedBack = finder.castView(view, R.id.llFeedBack, "field 'llFeedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each field lets the activity drop its references to the views once it is unbound.
    target.viewBar = null;
    target.llBack = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRightSecond = null;
    target.llRightSecond = null;
    target.ivRightFirst = null;
    target.llRightFirst = null;
    target.tvRight = null;
    target.llAlterPwd = null;
    target.tvLogout = null;
    target.llClearCache = null;
    target.tvCacheSize = null;
    target.llNewMessageNotify = null;
    target.llFeedBack = null;
  }
}
