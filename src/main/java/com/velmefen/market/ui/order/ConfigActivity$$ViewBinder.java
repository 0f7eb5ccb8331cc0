/*
 * Generated Butter Knife binder for ConfigActivity. bind finds the title text, back button and
 * pinned-section config list in the given source and stores them in the activity's fields, and
 * unbind sets those fields back to null.
 */
package com.velmefen.market.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;

import library.PinnedSectionListView;

public class ConfigActivity$$ViewBinder<T extends ConfigActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails here with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.lvConfig, "field 'lvConfig'");
    target.lvConfig = finder.castView(view, R.id.lvConfig, "field 'lvConfig'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.llBack = null;
    target.lvConfig = null;
  }
}
