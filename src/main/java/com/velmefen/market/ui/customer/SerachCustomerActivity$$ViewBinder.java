/*
 * Wires the search screen's eight view fields to the views in its layout and clears them again.
 * bind looks up each view by resource id through the finder and casts it to the field's declared
 * type, while unbind nulls the same eight fields. bind must run before any of these fields is
 * used.
 */
package com.velmefen.market.ui.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;

import library.PullToRefreshListView;

public class SerachCustomerActivity$$ViewBinder<T extends com.velmefen.market.ui.customer.SerachCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewBar is a plain View, so it is assigned without a cast. The quoted field name is the text
    // the finder uses to describe the field when a lookup or cast cannot be satisfied.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = (EditText) finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.ll_clear, "field 'llClear'");
    target.llClear = (LinearLayout) finder.castView(view, R.id.ll_clear, "field 'llClear'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.ll_search_bar, "field 'llSearchBar'");
    target.llSearchBar = (LinearLayout) finder.castView(view, R.id.ll_search_bar, "field 'llSearchBar'");
    view = finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'");
    target.ptListView = (PullToRefreshListView) finder.castView(view, R.id.pt_listView, "field 'ptListView'");
    view = finder.findRequiredView(source, R.id.ll_no_date, "field 'llNoDate'");
    target.llNoDate = (LinearLayout) finder.castView(view, R.id.ll_no_date, "field 'llNoDate'");
  }

  @Override
  public void unbind(T target) {
    target.viewBar = null;
    target.llBack = null;
    target.etInput = null;
    target.llClear = null;
    target.tvSearch = null;
    target.llSearchBar = null;
    target.ptListView = null;
    target.llNoDate = null;
  }
}
