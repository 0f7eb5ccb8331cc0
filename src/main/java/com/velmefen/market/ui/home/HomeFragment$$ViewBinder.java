/*
 * Connects HomeFragment's annotated fields to the views of an inflated layout, and releases them
 * again. bind looks up each id in source through the finder, casts the view to the field's type
 * and stores it on the target. For the two clickable containers, bind also attaches a listener
 * that forwards to onViewClicked. unbind sets every field that bind filled back to null.
 * HomeFragment calls bind right after inflating its layout, before any field is read, and releases
 * the fields through unbind when its view is torn down.
 */
package com.velmefen.market.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;
import com.velmefen.market.support.view.CycleView;
import com.velmefen.market.support.view.MyGridView;

/**
 * T is bounded to HomeFragment so the binder can write that class's package-private fields
 * directly.
 */
public class HomeFragment$$ViewBinder<T extends com.velmefen.market.ui.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string in its error when the id is absent from
    // source, so every id looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener drops repeated clicks that land in quick succession, and passes the
    // clicked view on so onViewClicked can tell the two containers apart by id.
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
    view = finder.findRequiredView(source, R.id.ll_right_first, "field 'llRightFirst'");
    target.llRightFirst = finder.castView(view, R.id.ll_right_first, "field 'llRightFirst'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.cv_banner, "field 'cvBanner'");
    target.cvBanner = finder.castView(view, R.id.cv_banner, "field 'cvBanner'");
    view = finder.findRequiredView(source, R.id.tv_notify_message, "field 'tvNotifyMessage'");
    target.tvNotifyMessage = finder.castView(view, R.id.tv_notify_message, "field 'tvNotifyMessage'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rlBanner'");
    target.rlBanner = finder.castView(view, R.id.rl_banner, "field 'rlBanner'");
    // There is no castView here because viewBar is declared as a plain View.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = view;
    view = finder.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
    target.llIndicator = finder.castView(view, R.id.ll_indicator, "field 'llIndicator'");
    view = finder.findRequiredView(source, R.id.iv_banner_default, "field 'ivBannerDefault'");
    target.ivBannerDefault = finder.castView(view, R.id.iv_banner_default, "field 'ivBannerDefault'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    // Clears all sixteen fields so the fragment keeps no views after its hierarchy is gone; any
    // code that reads them afterwards has to check for null.
    target.llBack = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRightSecond = null;
    target.llRightSecond = null;
    target.ivRightFirst = null;
    target.llRightFirst = null;
    target.tvRight = null;
    target.cvBanner = null;
    target.tvNotifyMessage = null;
    target.gridView = null;
    target.rlBanner = null;
    target.viewBar = null;
    target.llIndicator = null;
    target.ivBannerDefault = null;
    target.scrollView = null;
  }
}
