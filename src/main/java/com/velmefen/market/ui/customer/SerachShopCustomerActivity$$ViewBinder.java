/*
 * Copies views out of the inflated layout into the activity's fields. bind looks up each of the
 * seven ids as a required view and casts it to the field's type, and unbind sets the same seven
 * fields back to null. The string passed with each id names the field, and the finder uses it only
 * in its error message when a view is missing or has the wrong type.
 */
package com.velmefen.market.ui.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;

import library.PullToRefreshListView;

public class SerachShopCustomerActivity$$ViewBinder<T extends com.velmefen.market.ui.customer.SerachShopCustomerActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewBar is kept as a plain View, so it needs no cast through the finder.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = (View) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = (EditText) finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.ll_clear, "field 'llClear'");
    target.llClear = (LinearLayout) finder.castView(view, R.id.ll_clear, "field 'llClear'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'");
    target.ptListView = (PullToRefreshListView) finder.castView(view, R.id.pt_listView, "field 'ptListView'");
    view = finder.findRequiredView(source, R.id.ll_no_date, "field 'llNoDate'");
    target.llNoDate = (LinearLayout) finder.castView(view, R.id.ll_no_date, "field 'llNoDate'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field lets the activity drop its references to the view tree once it is
    // unbound.
    target.viewBar = null;
    target.llBack = null;
    target.etInput = null;
    target.llClear = null;
    target.tvSearch = null;
    target.ptListView = null;
    target.llNoDate = null;
  }
}
