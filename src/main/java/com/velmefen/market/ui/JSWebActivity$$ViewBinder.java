/*
 * Binds JSWebActivity's back container, WebView and title fields by id, failing with the quoted
 * field description when a view is missing, and sets all three back to null in unbind.
 */
package com.velmefen.market.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;

public class JSWebActivity$$ViewBinder<T extends JSWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears the same three fields that bind set, so the activity holds no view references
   * afterwards.
   */
  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.webView = null;
    target.tvTitle = null;
  }
}
