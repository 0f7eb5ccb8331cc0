/*
 * Connects the order detail layout to its activity. bind looks up each view by resource id, stores
 * twelve of them in the target's fields and sends clicks from seven views to the target's single
 * onViewClicked, which tells them apart by view id. unbind later clears the stored fields so the
 * activity no longer holds its views. unbind only undoes what a bind on the same target set up.
 */
package com.velmefen.market.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where views are searched, here the activity passed to ButterKnife.bind. Every lookup
   * is required: findRequiredView fails with the quoted description when the layout lacks that id,
   * so a renamed or removed view stops binding there instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is both a field and a click source, so the one looked-up view is cast into
    // llBack and also given a listener.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // A debouncing listener drops taps that arrive before clicks are re-enabled on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tvCarBrand'");
    target.tvCarBrand = finder.castView(view, R.id.tv_car_brand, "field 'tvCarBrand'");
    view = finder.findRequiredView(source, R.id.tv_buy_car_kind, "field 'tvBuyCarKind'");
    target.tvBuyCarKind = finder.castView(view, R.id.tv_buy_car_kind, "field 'tvBuyCarKind'");
    view = finder.findRequiredView(source, R.id.tv_car_color, "field 'tvCarColor'");
    target.tvCarColor = finder.castView(view, R.id.tv_car_color, "field 'tvCarColor'");
    view = finder.findRequiredView(source, R.id.tv_car_price, "field 'tvCarPrice'");
    target.tvCarPrice = finder.castView(view, R.id.tv_car_price, "field 'tvCarPrice'");
    view = finder.findRequiredView(source, R.id.tv_buyer, "field 'tvBuyer'");
    target.tvBuyer = finder.castView(view, R.id.tv_buyer, "field 'tvBuyer'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // From here on, the six detail rows are looked up only to attach listeners; no field keeps
    // them, which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_car_config, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_traffic_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_traffic_material, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buyer_detail, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buyer_material, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buyer_finance, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields set by bind are nulled; the click listeners stay on their views and go away
   * with the layout.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvOrderState = null;
    target.tvOrderNum = null;
    target.tvCreateTime = null;
    target.tvCarBrand = null;
    target.tvBuyCarKind = null;
    target.tvCarColor = null;
    target.tvCarPrice = null;
    target.tvBuyer = null;
    target.tvPhone = null;
    target.scrollView = null;
  }
}
