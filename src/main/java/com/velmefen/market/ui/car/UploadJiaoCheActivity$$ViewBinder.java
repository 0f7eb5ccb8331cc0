/*
 * Generated binding that looks up each view the activity needs by its resource id and assigns it
 * to the matching activity field. It also clears those fields again on unbind.
 */
package com.velmefen.market.ui.car;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;
import com.velmefen.market.support.view.MyGridView;

public class UploadJiaoCheActivity$$ViewBinder<T extends UploadJiaoCheActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout that lacks any of these ids fails here rather than leaving
   * a null field. castView converts the found View to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.mgvXngshizheng, "field 'mgvXngshizheng'");
    target.mgvXngshizheng = finder.castView(view, R.id.mgvXngshizheng, "field 'mgvXngshizheng'");
    view = finder.findRequiredView(source, R.id.mgvHeYing, "field 'mgvHeYing'");
    target.mgvHeYing = finder.castView(view, R.id.mgvHeYing, "field 'mgvHeYing'");
    view = finder.findRequiredView(source, R.id.mgvFaPiao, "field 'mgvFaPiao'");
    target.mgvFaPiao = finder.castView(view, R.id.mgvFaPiao, "field 'mgvFaPiao'");
    view = finder.findRequiredView(source, R.id.mgvBaoDan, "field 'mgvBaoDan'");
    target.mgvBaoDan = finder.castView(view, R.id.mgvBaoDan, "field 'mgvBaoDan'");
    view = finder.findRequiredView(source, R.id.mgvGps, "field 'mgvGps'");
    target.mgvGps = finder.castView(view, R.id.mgvGps, "field 'mgvGps'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears every bound field so the activity stops holding references to its views. The fields
   * stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.mgvXngshizheng = null;
    target.mgvHeYing = null;
    target.mgvFaPiao = null;
    target.mgvBaoDan = null;
    target.mgvGps = null;
    target.tvRight = null;
    target.tvTitle = null;
  }
}
