/*
 * Connects the search activity's seven view fields to the views with matching ids, and disconnects
 * them again. bind looks up each id through the Finder as a required view, casts it to the field's
 * type and stores it on the target. unbind sets every one of those seven fields back to null. bind
 * has to run before the activity reads any of these fields.
 */
package com.velmefen.market.ui.salesman;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;

import library.PullToRefreshListView;

public class SerachChooseSalesmanActivity$$ViewBinder<T extends SerachChooseSalesmanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewBar is declared as a plain View, so it is stored without the cast that the other six
    // fields go through.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.ll_clear, "field 'llClear'");
    target.llClear = finder.castView(view, R.id.ll_clear, "field 'llClear'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.pt_listView, "field 'ptListView'");
    target.ptListView = finder.castView(view, R.id.pt_listView, "field 'ptListView'");
    view = finder.findRequiredView(source, R.id.ll_no_date, "field 'llNoDate'");
    target.llNoDate = finder.castView(view, R.id.ll_no_date, "field 'llNoDate'");
  }

  @Override public void unbind(T target) {
    target.viewBar = null;
    target.llBack = null;
    target.etInput = null;
    target.llClear = null;
    target.tvSearch = null;
    target.ptListView = null;
    target.llNoDate = null;
  }
}
