/*
 * Attaches the fields of a CustomerInfoActivity to the views in source that carry the matching
 * ids, and makes five of those views forward their clicks to target.onViewClicked. Each lookup is
 * required, so a layout without one of these ids, or holding a view of the wrong type, fails
 * during bind. The description string given with each lookup names the field, and the method when
 * there is one, so the resulting error says which binding broke. bind must run before the activity
 * reads any of these fields, and unbind clears all fifteen afterwards.
 */
package com.velmefen.market.ui.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;
import com.velmefen.market.support.view.MyViewPager;

public class CustomerInfoActivity$$ViewBinder<T extends CustomerInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewBar and view are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = view;
    // This lookup's description names both the field and onViewClicked because the same view also
    // gets a click listener below.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still being handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right_second, "field 'ivRightSecond'");
    target.ivRightSecond = finder.castView(view, R.id.iv_right_second, "field 'ivRightSecond'");
    view = finder.findRequiredView(source, R.id.ll_right_second, "field 'llRightSecond' and method 'onViewClicked'");
    target.llRightSecond = finder.castView(view, R.id.ll_right_second, "field 'llRightSecond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The click listener goes on the image, while for the second right button it goes on the
    // container.
    view = finder.findRequiredView(source, R.id.iv_right_first, "field 'ivRightFirst' and method 'onViewClicked'");
    target.ivRightFirst = finder.castView(view, R.id.iv_right_first, "field 'ivRightFirst'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_right_first, "field 'llRightFirst'");
    target.llRightFirst = finder.castView(view, R.id.ll_right_first, "field 'llRightFirst'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.tv_follow_data, "field 'tvFollowData' and method 'onViewClicked'");
    target.tvFollowData = finder.castView(view, R.id.tv_follow_data, "field 'tvFollowData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_detail_info, "field 'tvDetailInfo' and method 'onViewClicked'");
    target.tvDetailInfo = finder.castView(view, R.id.tv_detail_info, "field 'tvDetailInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    // castView fails here unless the layout element with this id is a MyViewPager.
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.viewBar = null;
    target.llBack = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRightSecond = null;
    target.llRightSecond = null;
    target.ivRightFirst = null;
    target.llRightFirst = null;
    target.tvRight = null;
    target.llRoot = null;
    target.tvFollowData = null;
    target.tvDetailInfo = null;
    target.viewPager = null;
    target.ivLeft = null;
    target.view = null;
  }
}
