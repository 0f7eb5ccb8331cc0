/*
 * Looks up the six views of PurchaseActivity's layout by id and stores each in the matching field,
 * then clears those fields again on unbind. In ButterKnife, findRequiredView fails with the quoted
 * field description when an id is missing from the layout, and castView converts the view to the
 * field's declared type.
 */
package com.velmefen.market.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;
import com.velmefen.market.support.view.MyGridView;

public class PurchaseActivity$$ViewBinder<T extends com.velmefen.market.ui.order.PurchaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched from source, cast and stored on target; the pairs do not depend on each
   * other, so their order has no effect.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.mgvPurchasePhote, "field 'mgvPurchasePhote'");
    target.mgvPurchasePhote = finder.castView(view, R.id.mgvPurchasePhote, "field 'mgvPurchasePhote'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.mgvPurchaseMedia, "field 'mgvPurchaseMedia'");
    target.mgvPurchaseMedia = finder.castView(view, R.id.mgvPurchaseMedia, "field 'mgvPurchaseMedia'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; bind must run again before
   * they are used.
   */
  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.mgvPurchasePhote = null;
    target.tvRight = null;
    target.scrollView = null;
    target.mgvPurchaseMedia = null;
    target.tvTitle = null;
  }
}
