/*
 * Wires EnviromentActivity's annotated view fields to the views in its layout and clears them
 * again. bind looks up each id in the given source with findRequiredView, which fails with the
 * quoted field description in its message when the id is absent. castView then converts each found
 * view to the field's declared type. unbind sets the same sixteen fields back to null.
 * ButterKnife.bind(this) in the activity reaches this class by its name.
 */
package com.velmefen.market.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;

public class EnviromentActivity$$ViewBinder<T extends EnviromentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each pair of lines below finds a view and
    // stores it in the matching field.
    View view;
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    // viewBar is declared as a plain View, so it is assigned directly with no castView step.
    target.viewBar = view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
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
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    // The environment label, the three URL inputs and the Next button follow the title bar views.
    // Every lookup is required, so a layout missing any of these ids stops binding at that id.
    view = finder.findRequiredView(source, R.id.tvIsCustomUrl, "field 'tvIsCustomUrl'");
    target.tvIsCustomUrl = finder.castView(view, R.id.tvIsCustomUrl, "field 'tvIsCustomUrl'");
    view = finder.findRequiredView(source, R.id.etShareUrl, "field 'etShareUrl'");
    target.etShareUrl = finder.castView(view, R.id.etShareUrl, "field 'etShareUrl'");
    view = finder.findRequiredView(source, R.id.etAppVersionUrl, "field 'etAppVersionUrl'");
    target.etAppVersionUrl = finder.castView(view, R.id.etAppVersionUrl, "field 'etAppVersionUrl'");
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.etMarketUrl, "field 'etMarketUrl'");
    target.etMarketUrl = finder.castView(view, R.id.etMarketUrl, "field 'etMarketUrl'");
  }

  /**
   * Must mirror bind: any field bound above and not cleared here keeps its view referenced after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.viewBar = null;
    target.ivLeft = null;
    target.llBack = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRightSecond = null;
    target.llRightSecond = null;
    target.ivRightFirst = null;
    target.llRightFirst = null;
    target.tvRight = null;
    target.llRoot = null;
    target.tvIsCustomUrl = null;
    target.etShareUrl = null;
    target.etAppVersionUrl = null;
    target.tvNext = null;
    target.etMarketUrl = null;
  }
}
