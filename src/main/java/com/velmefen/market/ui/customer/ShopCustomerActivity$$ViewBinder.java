/*
 * Connects ShopCustomerActivity's layout to its fields and to its click handler. bind looks up
 * each required view by resource id in source, casts it to the field's declared type, and stores
 * it on the target. It also attaches a debouncing click listener to seven of those views, and each
 * listener forwards the click to the activity's single onViewClicked method. unbind later clears
 * the same fields. bind must run after the activity's content view is set, because every lookup is
 * required.
 */
package com.velmefen.market.ui.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;

/**
 * The type bound lets bind write straight into the activity's fields, so each bound field in
 * ShopCustomerActivity must stay visible to this package, not private.
 */
public class ShopCustomerActivity$$ViewBinder<T extends com.velmefen.market.ui.customer.ShopCustomerActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description in each lookup only feeds the error message ButterKnife raises when an
   * id is missing or a cast fails. A view that also takes a click names the method in its
   * description, so the error reports both uses.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields declared as plain View (viewBar, view, viewTab) are assigned straight from the lookup
    // with no cast.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap runs onViewClicked once. p0 is the clicked view, and
    // onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right_second, "field 'ivRightSecond'");
    target.ivRightSecond = finder.castView(view, R.id.iv_right_second, "field 'ivRightSecond'");
    // Every click listener routes to the same onViewClicked, so a new clickable id added here
    // needs a matching case there, or its click does nothing.
    view = finder.findRequiredView(source, R.id.ll_right_second, "field 'llRightSecond' and method 'onViewClicked'");
    target.llRightSecond = finder.castView(view, R.id.ll_right_second, "field 'llRightSecond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_first, "field 'ivRightFirst'");
    target.ivRightFirst = finder.castView(view, R.id.iv_right_first, "field 'ivRightFirst'");
    view = finder.findRequiredView(source, R.id.ll_right_first, "field 'llRightFirst' and method 'onViewClicked'");
    target.llRightFirst = finder.castView(view, R.id.ll_right_first, "field 'llRightFirst'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.rl_create_time, "field 'rlCreateTime' and method 'onViewClicked'");
    target.rlCreateTime = finder.castView(view, R.id.rl_create_time, "field 'rlCreateTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_choice, "field 'tvChoice'");
    target.tvChoice = finder.castView(view, R.id.tv_choice, "field 'tvChoice'");
    view = finder.findRequiredView(source, R.id.rl_choice, "field 'rlChoice' and method 'onViewClicked'");
    target.rlChoice = finder.castView(view, R.id.rl_choice, "field 'rlChoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_head_bar, "field 'llHeadBar'");
    target.llHeadBar = finder.castView(view, R.id.ll_head_bar, "field 'llHeadBar'");
    view = finder.findRequiredView(source, R.id.view_tab, "field 'viewTab'");
    target.viewTab = view;
    view = finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'");
    // The cast to the field's PullToRefreshListView type happens here, so a layout that puts
    // another widget under this id fails at bind time rather than on first use.
    target.ptListView = finder.castView(view, R.id.pt_listView, "field 'ptListView'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_assign, "field 'tvAssign' and method 'onViewClicked'");
    target.tvAssign = finder.castView(view, R.id.tv_assign, "field 'tvAssign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom_bar, "field 'rlBottomBar'");
    target.rlBottomBar = finder.castView(view, R.id.rl_bottom_bar, "field 'rlBottomBar'");
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
    target.rlLeft = finder.castView(view, R.id.rl_left, "field 'rlLeft'");
    view = finder.findRequiredView(source, R.id.ll_nav_view, "field 'llNavView'");
    target.llNavView = finder.castView(view, R.id.ll_nav_view, "field 'llNavView'");
    // drawer_layout is looked up like any other required view; the activity relies on it holding
    // ll_nav_view as its drawer.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.ll_no_date, "field 'llNoDate'");
    target.llNoDate = finder.castView(view, R.id.ll_no_date, "field 'llNoDate'");
  }

  /**
   * Sets each field that bind assigned back to null, so the activity stops holding its views after
   * unbinding. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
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
    target.tvCreateTime = null;
    target.ivArrow = null;
    target.rlCreateTime = null;
    target.view = null;
    target.tvChoice = null;
    target.rlChoice = null;
    target.llHeadBar = null;
    target.viewTab = null;
    target.ptListView = null;
    target.tvCancel = null;
    target.tvAssign = null;
    target.rlBottomBar = null;
    target.rlLeft = null;
    target.llNavView = null;
    target.drawerLayout = null;
    target.llNoDate = null;
  }
}
