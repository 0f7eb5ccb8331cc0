/*
 * Binds the title label and choice grid of ChooseCustomerAdapter's row holder by view id, and
 * clears both fields again on unbind.
 */
package com.velmefen.market.support.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;
import com.velmefen.market.support.view.MyGridView;

public class ChooseCustomerAdapter$ViewHolder$$ViewBinder<T extends ChooseCustomerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted field name if the row layout lacks that id, so both
    // ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tvHead'");
    target.tvHead = finder.castView(view, R.id.tv_head, "field 'tvHead'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the fields releases the holder's references to the row's views.
    target.tvHead = null;
    target.gridView = null;
  }
}
