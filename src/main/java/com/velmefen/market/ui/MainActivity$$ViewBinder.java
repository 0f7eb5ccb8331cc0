/*
 * Looks up the pager and tab menu of a MainActivity by resource id and assigns them to its fields.
 * Unbind clears both references again.
 */
package com.velmefen.market.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmefen.market.R;
import com.velmefen.market.support.view.MyViewPager;
import com.velmefen.market.support.view.TabMenu;

public class MainActivity$$ViewBinder<T extends com.velmefen.market.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, and the quoted
    // text names the field in that error.
    view = finder.findRequiredView(source, R.id.my_viewpager, "field 'myViewpager'");
    target.myViewpager = finder.<MyViewPager>castView(view, R.id.my_viewpager, "field 'myViewpager'");
    view = finder.findRequiredView(source, R.id.tab_menu, "field 'tabMenu'");
    target.tabMenu = finder.<TabMenu>castView(view, R.id.tab_menu, "field 'tabMenu'");
  }

  @Override public void unbind(T target) {
    target.myViewpager = null;
    target.tabMenu = null;
  }
}
