/*
 * Connects the seven view fields of OrderHistoryActivity to the views in its layout by id, and
 * releases them again. bind has to run after the layout is set, and unbind drops every reference
 * that bind made.
 */
package com.velmefen.market.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.velmefen.market.R;

public class OrderHistoryActivity$$ViewBinder<T extends OrderHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup fails if its id is missing from the layout, and the quoted text names
    // the field in that error. castView then converts the view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.et_key, "field 'etKey'");
    target.etKey = finder.castView(view, R.id.et_key, "field 'etKey'");
    view = finder.findRequiredView(source, R.id.tvSerach, "field 'tvSerach'");
    target.tvSerach = finder.castView(view, R.id.tvSerach, "field 'tvSerach'");
    view = finder.findRequiredView(source, R.id.ptlvSerach, "field 'ptlvSerach'");
    target.ptlvSerach = finder.castView(view, R.id.ptlvSerach, "field 'ptlvSerach'");
    view = finder.findRequiredView(source, R.id.ll_no_date, "field 'llNoDate'");
    target.llNoDate = finder.castView(view, R.id.ll_no_date, "field 'llNoDate'");
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    // viewBar is a plain View, so it is assigned without a cast.
    target.viewBar = view;
    view = finder.findRequiredView(source, R.id.ll_clear, "field 'llClear'");
    target.llClear = finder.castView(view, R.id.ll_clear, "field 'llClear'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field that bind filled lets the views be released with the layout.
    target.llBack = null;
    target.etKey = null;
    target.tvSerach = null;
    target.ptlvSerach = null;
    target.llNoDate = null;
    target.viewBar = null;
    target.llClear = null;
  }
}
