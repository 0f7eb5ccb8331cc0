/*
 * Wires the activity's view fields to their layout views and releases them again. bind looks up
 * each id in source through the finder, casts the view to the field's declared type and stores it
 * on target. The quoted strings only name the field in the error raised when a view is missing or
 * has the wrong type. unbind clears the same thirteen fields, so it belongs after bind, once the
 * views are no longer used.
 */
package com.velmefen.market.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;
import com.velmefen.market.support.view.MyGridView;

public class JiaoCheMaterialActivity$$ViewBinder<T extends com.velmefen.market.ui.order.JiaoCheMaterialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required, so the first id missing from source stops binding with an
   * exception and leaves the later fields unset. One local view variable is reused for each
   * find-then-cast pair.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mgvXingshizheng, "field 'mgvXingshizheng'");
    target.mgvXingshizheng = finder.castView(view, R.id.mgvXingshizheng, "field 'mgvXingshizheng'");
    view = finder.findRequiredView(source, R.id.tvNoXingshizheng, "field 'tvNoXingshizheng'");
    target.tvNoXingshizheng = finder.castView(view, R.id.tvNoXingshizheng, "field 'tvNoXingshizheng'");
    view = finder.findRequiredView(source, R.id.mgvHeYing, "field 'mgvHeYing'");
    target.mgvHeYing = finder.castView(view, R.id.mgvHeYing, "field 'mgvHeYing'");
    view = finder.findRequiredView(source, R.id.tvNoHeYing, "field 'tvNoHeYing'");
    target.tvNoHeYing = finder.castView(view, R.id.tvNoHeYing, "field 'tvNoHeYing'");
    view = finder.findRequiredView(source, R.id.mgvFaPiao, "field 'mgvFaPiao'");
    target.mgvFaPiao = finder.castView(view, R.id.mgvFaPiao, "field 'mgvFaPiao'");
    view = finder.findRequiredView(source, R.id.tvNoFaPiao, "field 'tvNoFaPiao'");
    target.tvNoFaPiao = finder.castView(view, R.id.tvNoFaPiao, "field 'tvNoFaPiao'");
    view = finder.findRequiredView(source, R.id.mgvBaoDan, "field 'mgvBaoDan'");
    target.mgvBaoDan = finder.castView(view, R.id.mgvBaoDan, "field 'mgvBaoDan'");
    view = finder.findRequiredView(source, R.id.tvNoBaoDan, "field 'tvNoBaoDan'");
    target.tvNoBaoDan = finder.castView(view, R.id.tvNoBaoDan, "field 'tvNoBaoDan'");
    view = finder.findRequiredView(source, R.id.mgvGps, "field 'mgvGps'");
    target.mgvGps = finder.castView(view, R.id.mgvGps, "field 'mgvGps'");
    view = finder.findRequiredView(source, R.id.tvNoGps, "field 'tvNoGps'");
    target.tvNoGps = finder.castView(view, R.id.tvNoGps, "field 'tvNoGps'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    // The layout id ll_back maps to the field llBack, and the description string names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Dropping these references lets the activity let go of its view tree. Any use of these fields
   * afterwards reads null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.mgvXingshizheng = null;
    target.tvNoXingshizheng = null;
    target.mgvHeYing = null;
    target.tvNoHeYing = null;
    target.mgvFaPiao = null;
    target.tvNoFaPiao = null;
    target.mgvBaoDan = null;
    target.tvNoBaoDan = null;
    target.mgvGps = null;
    target.tvNoGps = null;
    target.sv = null;
    target.llBack = null;
    target.tvTitle = null;
  }
}
