/*
 * Wires DetermineActivity's view fields to the views in its layout, and releases them again. bind
 * looks up each view id in source through the Butter Knife Finder, casts the view to the field's
 * declared type and stores it directly on the target, so those fields must stay non-private and in
 * this package. unbind sets the same fields back to null. bind can only succeed after the layout
 * is set; DetermineActivity calls ButterKnife.bind(this) right after setContentView, and every
 * field bound here is cleared again in unbind.
 */
package com.velmefen.market.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.velmefen.market.R;

/**
 * T is generic, so the binder also accepts subclasses of DetermineActivity. It touches only fields
 * declared on DetermineActivity and assigns them directly.
 */
public class DetermineActivity$$ViewBinder<T extends com.velmefen.market.ui.order.DetermineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of statements finds one required view and then casts it. The quoted text names the
   * target field, and Butter Knife puts it in the error it raises when the id is missing from
   * source or the view has the wrong type. The steps run in order and stop at the first failure,
   * so a missing view leaves the fields before it set and every later one null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused by every lookup; it only carries the found view into the
    // cast that follows.
    View view;
    // The layout id uses underscores while the field is camel case. The description string carries
    // the field name, so an error points at the Java field rather than the id.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tvCarType, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tvCarType, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.tvGuildPrice, "field 'tvGuildPrice'");
    target.tvGuildPrice = finder.castView(view, R.id.tvGuildPrice, "field 'tvGuildPrice'");
    view = finder.findRequiredView(source, R.id.tvSaleShops, "field 'tvSaleShops'");
    target.tvSaleShops = finder.castView(view, R.id.tvSaleShops, "field 'tvSaleShops'");
    view = finder.findRequiredView(source, R.id.tvRealPrice, "field 'tvRealPrice'");
    target.tvRealPrice = finder.castView(view, R.id.tvRealPrice, "field 'tvRealPrice'");
    // The ll-prefixed tip rows are bound as LinearLayout and are the click targets for the formula
    // popups. The tv-prefixed fields are the TextViews that DetermineActivity fills with formatted
    // amounts.
    view = finder.findRequiredView(source, R.id.llFinancingAmountTips, "field 'llFinancingAmountTips'");
    target.llFinancingAmountTips = finder.castView(view, R.id.llFinancingAmountTips, "field 'llFinancingAmountTips'");
    view = finder.findRequiredView(source, R.id.tvFinancingAmount, "field 'tvFinancingAmount'");
    target.tvFinancingAmount = finder.castView(view, R.id.tvFinancingAmount, "field 'tvFinancingAmount'");
    // ivRongzi is the image that DetermineActivity passes to CarHelper.startRotationAnim with the
    // angles 0 and 90 whenever llRongziArray is tapped.
    view = finder.findRequiredView(source, R.id.ivRongzi, "field 'ivRongzi'");
    target.ivRongzi = finder.castView(view, R.id.ivRongzi, "field 'ivRongzi'");
    // Each fee is bound as a pair: the tv field holds the value, and the matching ll row is what
    // DetermineActivity shows or hides according to that fee's type flag. Both halves of every
    // pair must exist in the layout, or bind stops at the missing one.
    view = finder.findRequiredView(source, R.id.llRongziArray, "field 'llRongziArray'");
    target.llRongziArray = finder.castView(view, R.id.llRongziArray, "field 'llRongziArray'");
    view = finder.findRequiredView(source, R.id.tvRongziPurchaseTax, "field 'tvRongziPurchaseTax'");
    target.tvRongziPurchaseTax = finder.castView(view, R.id.tvRongziPurchaseTax, "field 'tvRongziPurchaseTax'");
    view = finder.findRequiredView(source, R.id.llRongZiPurchaseTax, "field 'llRongZiPurchaseTax'");
    target.llRongZiPurchaseTax = finder.castView(view, R.id.llRongZiPurchaseTax, "field 'llRongZiPurchaseTax'");
    view = finder.findRequiredView(source, R.id.tvRongZiInsurance, "field 'tvRongZiInsurance'");
    target.tvRongZiInsurance = finder.castView(view, R.id.tvRongZiInsurance, "field 'tvRongZiInsurance'");
    view = finder.findRequiredView(source, R.id.llRongZiInsurance, "field 'llRongZiInsurance'");
    target.llRongZiInsurance = finder.castView(view, R.id.llRongZiInsurance, "field 'llRongZiInsurance'");
    view = finder.findRequiredView(source, R.id.tvRongziEvaluation, "field 'tvRongziEvaluation'");
    target.tvRongziEvaluation = finder.castView(view, R.id.tvRongziEvaluation, "field 'tvRongziEvaluation'");
    view = finder.findRequiredView(source, R.id.llRongziEvaluation, "field 'llRongziEvaluation'");
    target.llRongziEvaluation = finder.castView(view, R.id.llRongziEvaluation, "field 'llRongziEvaluation'");
    view = finder.findRequiredView(source, R.id.tvRongziServiceAmount, "field 'tvRongziServiceAmount'");
    target.tvRongziServiceAmount = finder.castView(view, R.id.tvRongziServiceAmount, "field 'tvRongziServiceAmount'");
    view = finder.findRequiredView(source, R.id.llRongziServiceAmount, "field 'llRongziServiceAmount'");
    target.llRongziServiceAmount = finder.castView(view, R.id.llRongziServiceAmount, "field 'llRongziServiceAmount'");
    view = finder.findRequiredView(source, R.id.tvRongZiDeposit, "field 'tvRongZiDeposit'");
    target.tvRongZiDeposit = finder.castView(view, R.id.tvRongZiDeposit, "field 'tvRongZiDeposit'");
    view = finder.findRequiredView(source, R.id.llRongZiDeposit, "field 'llRongZiDeposit'");
    target.llRongZiDeposit = finder.castView(view, R.id.llRongZiDeposit, "field 'llRongZiDeposit'");
    view = finder.findRequiredView(source, R.id.tvRongZiGps, "field 'tvRongZiGps'");
    target.tvRongZiGps = finder.castView(view, R.id.tvRongZiGps, "field 'tvRongZiGps'");
    view = finder.findRequiredView(source, R.id.llRongZiGps, "field 'llRongZiGps'");
    target.llRongZiGps = finder.castView(view, R.id.llRongZiGps, "field 'llRongZiGps'");
    // llRongzi is the collapsible container for the rows above. It starts hidden and only the
    // llRongziArray click handler changes its visibility.
    view = finder.findRequiredView(source, R.id.llRongzi, "field 'llRongzi'");
    target.llRongzi = finder.castView(view, R.id.llRongzi, "field 'llRongzi'");
    // The block from ivXianShou through llXianShou mirrors the Rongzi block id for id. For each
    // fee, DetermineActivity makes exactly one of the two matching rows visible.
    view = finder.findRequiredView(source, R.id.ivXianShou, "field 'ivXianShou'");
    target.ivXianShou = finder.castView(view, R.id.ivXianShou, "field 'ivXianShou'");
    view = finder.findRequiredView(source, R.id.llXianShouArray, "field 'llXianShouArray'");
    target.llXianShouArray = finder.castView(view, R.id.llXianShouArray, "field 'llXianShouArray'");
    view = finder.findRequiredView(source, R.id.tvXianShouPurchaseTax, "field 'tvXianShouPurchaseTax'");
    target.tvXianShouPurchaseTax = finder.castView(view, R.id.tvXianShouPurchaseTax, "field 'tvXianShouPurchaseTax'");
    view = finder.findRequiredView(source, R.id.llXianShouPurchaseTax, "field 'llXianShouPurchaseTax'");
    target.llXianShouPurchaseTax = finder.castView(view, R.id.llXianShouPurchaseTax, "field 'llXianShouPurchaseTax'");
    view = finder.findRequiredView(source, R.id.tvXianShouInsurance, "field 'tvXianShouInsurance'");
    target.tvXianShouInsurance = finder.castView(view, R.id.tvXianShouInsurance, "field 'tvXianShouInsurance'");
    view = finder.findRequiredView(source, R.id.llXianShouInsurance, "field 'llXianShouInsurance'");
    target.llXianShouInsurance = finder.castView(view, R.id.llXianShouInsurance, "field 'llXianShouInsurance'");
    view = finder.findRequiredView(source, R.id.tvXianShouEvaluation, "field 'tvXianShouEvaluation'");
    target.tvXianShouEvaluation = finder.castView(view, R.id.tvXianShouEvaluation, "field 'tvXianShouEvaluation'");
    view = finder.findRequiredView(source, R.id.llXianShouEvaluation, "field 'llXianShouEvaluation'");
    target.llXianShouEvaluation = finder.castView(view, R.id.llXianShouEvaluation, "field 'llXianShouEvaluation'");
    view = finder.findRequiredView(source, R.id.tvXianShouServiceAmount, "field 'tvXianShouServiceAmount'");
    target.tvXianShouServiceAmount = finder.castView(view, R.id.tvXianShouServiceAmount, "field 'tvXianShouServiceAmount'");
    view = finder.findRequiredView(source, R.id.llXianShouServiceAmount, "field 'llXianShouServiceAmount'");
    target.llXianShouServiceAmount = finder.castView(view, R.id.llXianShouServiceAmount, "field 'llXianShouServiceAmount'");
    view = finder.findRequiredView(source, R.id.tvXianShouDeposit, "field 'tvXianShouDeposit'");
    target.tvXianShouDeposit = finder.castView(view, R.id.tvXianShouDeposit, "field 'tvXianShouDeposit'");
    view = finder.findRequiredView(source, R.id.llXianShouDeposit, "field 'llXianShouDeposit'");
    target.llXianShouDeposit = finder.castView(view, R.id.llXianShouDeposit, "field 'llXianShouDeposit'");
    view = finder.findRequiredView(source, R.id.tvXianShouGps, "field 'tvXianShouGps'");
    target.tvXianShouGps = finder.castView(view, R.id.tvXianShouGps, "field 'tvXianShouGps'");
    view = finder.findRequiredView(source, R.id.llXianShouGps, "field 'llXianShouGps'");
    target.llXianShouGps = finder.castView(view, R.id.llXianShouGps, "field 'llXianShouGps'");
    view = finder.findRequiredView(source, R.id.llXianShou, "field 'llXianShou'");
    target.llXianShou = finder.castView(view, R.id.llXianShou, "field 'llXianShou'");
    // llFenQiArray toggles llFenQi, which is bound further down. Unlike the two fee blocks, its
    // handler does no emptiness check before expanding.
    view = finder.findRequiredView(source, R.id.llFenQiArray, "field 'llFenQiArray'");
    target.llFenQiArray = finder.castView(view, R.id.llFenQiArray, "field 'llFenQiArray'");
    // The field name is spelled exactly as the id is. Renaming either the field or the id means
    // changing this binder and DetermineActivity together.
    view = finder.findRequiredView(source, R.id.llActualFiancingAmountTips, "field 'llActualFiancingAmountTips'");
    target.llActualFiancingAmountTips = finder.castView(view, R.id.llActualFiancingAmountTips, "field 'llActualFiancingAmountTips'");
    view = finder.findRequiredView(source, R.id.tvActualFiancingAmount, "field 'tvActualFiancingAmount'");
    target.tvActualFiancingAmount = finder.castView(view, R.id.tvActualFiancingAmount, "field 'tvActualFiancingAmount'");
    view = finder.findRequiredView(source, R.id.tvTailMoney, "field 'tvTailMoney'");
    target.tvTailMoney = finder.castView(view, R.id.tvTailMoney, "field 'tvTailMoney'");
    view = finder.findRequiredView(source, R.id.llInstalmentAmount, "field 'llInstalmentAmount'");
    target.llInstalmentAmount = finder.castView(view, R.id.llInstalmentAmount, "field 'llInstalmentAmount'");
    view = finder.findRequiredView(source, R.id.tvInstalmentAmount, "field 'tvInstalmentAmount'");
    target.tvInstalmentAmount = finder.castView(view, R.id.tvInstalmentAmount, "field 'tvInstalmentAmount'");
    view = finder.findRequiredView(source, R.id.tvTerm, "field 'tvTerm'");
    target.tvTerm = finder.castView(view, R.id.tvTerm, "field 'tvTerm'");
    view = finder.findRequiredView(source, R.id.tvMonthlyRepayment, "field 'tvMonthlyRepayment'");
    target.tvMonthlyRepayment = finder.castView(view, R.id.tvMonthlyRepayment, "field 'tvMonthlyRepayment'");
    view = finder.findRequiredView(source, R.id.tvLastMonthRepayment, "field 'tvLastMonthRepayment'");
    target.tvLastMonthRepayment = finder.castView(view, R.id.tvLastMonthRepayment, "field 'tvLastMonthRepayment'");
    view = finder.findRequiredView(source, R.id.tvZiFangName, "field 'tvZiFangName'");
    target.tvZiFangName = finder.castView(view, R.id.tvZiFangName, "field 'tvZiFangName'");
    view = finder.findRequiredView(source, R.id.tvZiFanMoney, "field 'tvZiFanMoney'");
    target.tvZiFanMoney = finder.castView(view, R.id.tvZiFanMoney, "field 'tvZiFanMoney'");
    view = finder.findRequiredView(source, R.id.llFenQi, "field 'llFenQi'");
    target.llFenQi = finder.castView(view, R.id.llFenQi, "field 'llFenQi'");
    // scrollView is bound so that the expand handlers can post a scroll to the bottom once a
    // section becomes visible.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ivFenQi, "field 'ivFenQi'");
    target.ivFenQi = finder.castView(view, R.id.ivFenQi, "field 'ivFenQi'");
    // tvTitle is bound last. DetermineActivity sets its text right after binding, so this lookup
    // must succeed before onCreate can go on.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer holds
   * references to its views. It only assigns null; listeners and visibility already set on the
   * views are left as they are.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvCarType = null;
    target.tvGuildPrice = null;
    target.tvSaleShops = null;
    target.tvRealPrice = null;
    target.llFinancingAmountTips = null;
    target.tvFinancingAmount = null;
    target.ivRongzi = null;
    target.llRongziArray = null;
    target.tvRongziPurchaseTax = null;
    target.llRongZiPurchaseTax = null;
    target.tvRongZiInsurance = null;
    target.llRongZiInsurance = null;
    target.tvRongziEvaluation = null;
    target.llRongziEvaluation = null;
    target.tvRongziServiceAmount = null;
    target.llRongziServiceAmount = null;
    target.tvRongZiDeposit = null;
    target.llRongZiDeposit = null;
    target.tvRongZiGps = null;
    target.llRongZiGps = null;
    // The section containers are cleared along with their rows. If a click handler in
    // DetermineActivity ran after unbind, it would find these fields null.
    target.llRongzi = null;
    target.ivXianShou = null;
    target.llXianShouArray = null;
    target.tvXianShouPurchaseTax = null;
    target.llXianShouPurchaseTax = null;
    target.tvXianShouInsurance = null;
    target.llXianShouInsurance = null;
    target.tvXianShouEvaluation = null;
    target.llXianShouEvaluation = null;
    target.tvXianShouServiceAmount = null;
    target.llXianShouServiceAmount = null;
    target.tvXianShouDeposit = null;
    target.llXianShouDeposit = null;
    target.tvXianShouGps = null;
    target.llXianShouGps = null;
    target.llXianShou = null;
    target.llFenQiArray = null;
    target.llActualFiancingAmountTips = null;
    target.tvActualFiancingAmount = null;
    target.tvTailMoney = null;
    target.llInstalmentAmount = null;
    target.tvInstalmentAmount = null;
    target.tvTerm = null;
    target.tvMonthlyRepayment = null;
    target.tvLastMonthRepayment = null;
    target.tvZiFangName = null;
    target.tvZiFanMoney = null;
    target.llFenQi = null;
    target.scrollView = null;
    target.ivFenQi = null;
    // tvTitle is cleared last, matching its place as the last field bound.
    target.tvTitle = null;
  }
}
