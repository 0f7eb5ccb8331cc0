/*
 * Binds the six views that AuthPhoneActivity marks with @Bind. bind looks up each view by id in
 * the given source, casts it to the field's widget type where the field is more specific than
 * View, and stores it on the target. unbind clears the same six fields so the activity stops
 * holding the views.
 */
package com.velmefen.market.ui.authphone;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;

public class AuthPhoneActivity$$ViewBinder<T extends AuthPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewBar is declared as a plain View, so it is stored without a cast; every other field goes
    // through castView.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.llPhone, "field 'llPhone'");
    target.llPhone = finder.castView(view, R.id.llPhone, "field 'llPhone'");
    view = finder.findRequiredView(source, R.id.tvAuth, "field 'tvAuth'");
    target.tvAuth = finder.castView(view, R.id.tvAuth, "field 'tvAuth'");
  }

  @Override public void unbind(T target) {
    target.viewBar = null;
    target.llBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.llPhone = null;
    target.tvAuth = null;
  }
}
