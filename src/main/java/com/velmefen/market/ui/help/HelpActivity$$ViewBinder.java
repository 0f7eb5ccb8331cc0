/*
 * Binds ten views of the help screen from the source into the target activity's fields and hooks
 * the back view to the activity's click handler. unbind nulls every field that bind set, so the
 * activity keeps no view references after unbinding.
 */
package com.velmefen.market.ui.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is both stored in a field and given a listener, so its lookup description
    // names the method as well and a missing view is reported against both.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // The debouncing listener ignores further taps until the previous one has been handled, so
    // quick repeated taps on back do not each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_right_second, "field 'ivRightSecond'");
    target.ivRightSecond = finder.castView(view, R.id.iv_right_second, "field 'ivRightSecond'");
    view = finder.findRequiredView(source, R.id.ll_right_second, "field 'llRightSecond'");
    target.llRightSecond = finder.castView(view, R.id.ll_right_second, "field 'llRightSecond'");
    view = finder.findRequiredView(source, R.id.iv_right_first, "field 'ivRightFirst'");
    target.ivRightFirst = finder.castView(view, R.id.iv_right_first, "field 'ivRightFirst'");
    view = finder.findRequiredView(source, R.id.ll_right_first, "field 'llRightFirst'");
    target.llRightFirst = finder.castView(view, R.id.ll_right_first, "field 'llRightFirst'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // listView is the list that the activity later fills with help entries through its adapter.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    // viewBar is declared as a plain View, so the found view is stored without a cast.
    target.viewBar = view;
  }

  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRightSecond = null;
    target.llRightSecond = null;
    target.ivRightFirst = null;
    target.llRightFirst = null;
    target.tvRight = null;
    target.listView = null;
    target.viewBar = null;
  }
}
