/*
 * Copies views from an item layout into the matching fields of a ShopCustomerAdapter.ViewHolder,
 * and clears them again. bind finds each id on the source through the Finder, which throws when a
 * required view is missing, and then casts it to the field's type. unbind sets the same thirteen
 * fields to null so the holder stops holding the views. The ViewHolder constructor starts bind
 * through ButterKnife.bind.
 */
package com.velmefen.market.support.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmefen.market.R;

public class ShopCustomerAdapter$ViewHolder$$ViewBinder<T extends ShopCustomerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text, such as "field 'ivSelect'", goes into the error message when the id is
    // missing or the cast fails.
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.ll_select, "field 'llSelect'");
    target.llSelect = finder.castView(view, R.id.ll_select, "field 'llSelect'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_kind, "field 'tvKind'");
    target.tvKind = finder.castView(view, R.id.tv_kind, "field 'tvKind'");
    view = finder.findRequiredView(source, R.id.ll_first, "field 'llFirst'");
    target.llFirst = finder.castView(view, R.id.ll_first, "field 'llFirst'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_salesman, "field 'tvSalesman'");
    target.tvSalesman = finder.castView(view, R.id.tv_salesman, "field 'tvSalesman'");
    view = finder.findRequiredView(source, R.id.ll_second, "field 'llSecond'");
    target.llSecond = finder.castView(view, R.id.ll_second, "field 'llSecond'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    // The view field is declared as a plain View, so it is assigned directly with no castView
    // step.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.iv_go, "field 'ivGo'");
    target.ivGo = finder.castView(view, R.id.iv_go, "field 'ivGo'");
  }

  /**
   * After this, reading any holder field before another bind gives null.
   */
  @Override public void unbind(T target) {
    target.ivSelect = null;
    target.llSelect = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvKind = null;
    target.llFirst = null;
    target.tvCreateTime = null;
    target.tvSalesman = null;
    target.llSecond = null;
    target.rlRoot = null;
    target.view = null;
    target.tvState = null;
    target.ivGo = null;
  }
}
