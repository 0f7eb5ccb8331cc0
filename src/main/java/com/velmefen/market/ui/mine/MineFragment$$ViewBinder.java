/*
 * Wires MineFragment's layout views to its fields through ButterKnife's ViewBinder contract. bind
 * looks up each view by resource id in the source, casts it to the field's type and stores it on
 * the target, and unbind clears those same fields. Four rows (operator, help, about us, setting)
 * also get a click listener that forwards each click to the target's single onViewClicked handler,
 * which tells them apart by view id. bind must run on an inflated layout, and unbind is its
 * counterpart when the fragment's view is torn down.
 */
package com.velmefen.market.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;

/**
 * T is bounded to MineFragment so the binder can write that class's package-private view fields
 * directly, which only works while this class sits in the same package.
 */
public class MineFragment$$ViewBinder<T extends com.velmefen.market.ui.mine.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each result is cast and stored before the next lookup overwrites
    // it.
    View view;
    // findRequiredView throws with the quoted description when the id is absent from the source,
    // so a layout lacking any of these ids stops binding there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    // castView converts to the field's declared type, here LinearLayout, and also fails with the
    // quoted description if the view is of another class.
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
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.iv_operator, "field 'ivOperator'");
    target.ivOperator = finder.castView(view, R.id.iv_operator, "field 'ivOperator'");
    view = finder.findRequiredView(source, R.id.tv_operator, "field 'tvOperator'");
    target.tvOperator = finder.castView(view, R.id.tv_operator, "field 'tvOperator'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    // The description names both the field and the method, so a missing rl_operator also reports
    // that its click binding is lost.
    view = finder.findRequiredView(source, R.id.rl_operator, "field 'rlOperator' and method 'onViewClicked'");
    target.rlOperator = finder.castView(view, R.id.rl_operator, "field 'rlOperator'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passes the clicked view through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_help, "field 'ivHelp'");
    target.ivHelp = finder.castView(view, R.id.iv_help, "field 'ivHelp'");
    view = finder.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onViewClicked'");
    target.rlHelp = finder.castView(view, R.id.rl_help, "field 'rlHelp'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_about_us, "field 'ivAboutUs'");
    target.ivAboutUs = finder.castView(view, R.id.iv_about_us, "field 'ivAboutUs'");
    view = finder.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = finder.castView(view, R.id.rl_about_us, "field 'rlAboutUs'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    // viewBar is declared as a plain View, so no cast is needed.
    target.viewBar = view;
    view = finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo'");
    target.rlInfo = finder.castView(view, R.id.rl_info, "field 'rlInfo'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help_title, "field 'tvHelpTitle'");
    target.tvHelpTitle = finder.castView(view, R.id.tv_help_title, "field 'tvHelpTitle'");
    view = finder.findRequiredView(source, R.id.tv_about_us_title, "field 'tvAboutUsTitle'");
    target.tvAboutUsTitle = finder.castView(view, R.id.tv_about_us_title, "field 'tvAboutUsTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field bind set so the fragment stops holding views of the destroyed layout; the
    // click listeners stay attached to those views.
    target.llBack = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRightSecond = null;
    target.llRightSecond = null;
    target.ivRightFirst = null;
    target.llRightFirst = null;
    target.tvRight = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvInfo = null;
    target.ivOperator = null;
    target.tvOperator = null;
    target.ivArrow = null;
    target.rlOperator = null;
    target.ivHelp = null;
    target.rlHelp = null;
    target.ivAboutUs = null;
    target.rlAboutUs = null;
    target.viewBar = null;
    target.rlInfo = null;
    target.rlSetting = null;
    target.tvHelpTitle = null;
    target.tvAboutUsTitle = null;
  }
}
