/*
 * Copies views out of the inflated layout into the matching package-visible fields of a
 * BuyerMaterialActivity, and later clears them again. bind looks each view up by its resource id
 * through the Finder, fails if the id is absent, casts the view to the field's declared type and
 * assigns it. unbind sets the same fields back to null. The fields here must match the activity's
 * @Bind-annotated fields one for one: a field renamed or retyped there without a change here
 * breaks the build or the cast at runtime.
 */
package com.velmefen.market.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;
import com.velmefen.market.support.view.MyGridView;

/**
 * The type parameter lets the same binder fill subclasses of the activity too, since it only
 * touches fields the activity itself declares; those fields cannot be private because this
 * separate class writes them.
 */
public class BuyerMaterialActivity$$ViewBinder<T extends com.velmefen.market.ui.order.BuyerMaterialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder resolves views from, which for an activity is its window content, so
   * bind must run after setContentView; the single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the field description in its message, when the layout has
    // no view with that id, so a missing id stops binding at the first gap instead of leaving a
    // null field; castView likewise fails if the view's class does not fit the field, here
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.mgv_phote, "field 'mgvPhote'");
    target.mgvPhote = finder.castView(view, R.id.mgv_phote, "field 'mgvPhote'");
    // Ids in this layout mix snake_case, as in ll_back and mgv_phote, with camelCase such as
    // mgvAgreePhote; each R.id constant must be spelled exactly as the layout declares it.
    view = finder.findRequiredView(source, R.id.mgvAgreePhote, "field 'mgvAgreePhote'");
    target.mgvAgreePhote = finder.castView(view, R.id.mgvAgreePhote, "field 'mgvAgreePhote'");
    view = finder.findRequiredView(source, R.id.mgvFaceSignPhote, "field 'mgvFaceSignPhote'");
    target.mgvFaceSignPhote = finder.castView(view, R.id.mgvFaceSignPhote, "field 'mgvFaceSignPhote'");
    view = finder.findRequiredView(source, R.id.tvNoFaceSign, "field 'tvNoFaceSign'");
    target.tvNoFaceSign = finder.castView(view, R.id.tvNoFaceSign, "field 'tvNoFaceSign'");
    view = finder.findRequiredView(source, R.id.tvNoIdPhote, "field 'tvNoIdPhote'");
    target.tvNoIdPhote = finder.castView(view, R.id.tvNoIdPhote, "field 'tvNoIdPhote'");
    view = finder.findRequiredView(source, R.id.tvNoAgree, "field 'tvNoAgree'");
    target.tvNoAgree = finder.castView(view, R.id.tvNoAgree, "field 'tvNoAgree'");
    view = finder.findRequiredView(source, R.id.mgvVideoPhote, "field 'mgvVideoPhote'");
    target.mgvVideoPhote = finder.castView(view, R.id.mgvVideoPhote, "field 'mgvVideoPhote'");
    view = finder.findRequiredView(source, R.id.tvNoVideo, "field 'tvNoVideo'");
    target.tvNoVideo = finder.castView(view, R.id.tvNoVideo, "field 'tvNoVideo'");
    view = finder.findRequiredView(source, R.id.mgvPurchasePhote, "field 'mgvPurchasePhote'");
    target.mgvPurchasePhote = finder.castView(view, R.id.mgvPurchasePhote, "field 'mgvPurchasePhote'");
    view = finder.findRequiredView(source, R.id.tvNoPurchase, "field 'tvNoPurchase'");
    target.tvNoPurchase = finder.castView(view, R.id.tvNoPurchase, "field 'tvNoPurchase'");
    view = finder.findRequiredView(source, R.id.mgvSponsorPhote, "field 'mgvSponsorPhote'");
    target.mgvSponsorPhote = finder.castView(view, R.id.mgvSponsorPhote, "field 'mgvSponsorPhote'");
    view = finder.findRequiredView(source, R.id.tvNoSponsor, "field 'tvNoSponsor'");
    target.tvNoSponsor = finder.castView(view, R.id.tvNoSponsor, "field 'tvNoSponsor'");
    view = finder.findRequiredView(source, R.id.mgvSponsePhote, "field 'mgvSponsePhote'");
    target.mgvSponsePhote = finder.castView(view, R.id.mgvSponsePhote, "field 'mgvSponsePhote'");
    view = finder.findRequiredView(source, R.id.tvNoSponse, "field 'tvNoSponse'");
    target.tvNoSponse = finder.castView(view, R.id.tvNoSponse, "field 'tvNoSponse'");
    view = finder.findRequiredView(source, R.id.mgvPurchaseMedia, "field 'mgvPurchaseMedia'");
    target.mgvPurchaseMedia = finder.castView(view, R.id.mgvPurchaseMedia, "field 'mgvPurchaseMedia'");
    view = finder.findRequiredView(source, R.id.tvNoPurchaseMedia, "field 'tvNoPurchaseMedia'");
    target.tvNoPurchaseMedia = finder.castView(view, R.id.tvNoPurchaseMedia, "field 'tvNoPurchaseMedia'");
    view = finder.findRequiredView(source, R.id.tvNoFrontIdPhote, "field 'tvNoFrontIdPhote'");
    target.tvNoFrontIdPhote = finder.castView(view, R.id.tvNoFrontIdPhote, "field 'tvNoFrontIdPhote'");
    view = finder.findRequiredView(source, R.id.mgvBackIdphote, "field 'mgvBackIdphote'");
    target.mgvBackIdphote = finder.castView(view, R.id.mgvBackIdphote, "field 'mgvBackIdphote'");
    view = finder.findRequiredView(source, R.id.tvNoBackIdPhote, "field 'tvNoBackIdPhote'");
    target.tvNoBackIdPhote = finder.castView(view, R.id.tvNoBackIdPhote, "field 'tvNoBackIdPhote'");
    view = finder.findRequiredView(source, R.id.tvNoJiaShi, "field 'tvNoJiaShi'");
    target.tvNoJiaShi = finder.castView(view, R.id.tvNoJiaShi, "field 'tvNoJiaShi'");
    view = finder.findRequiredView(source, R.id.mgvBankTipsPhote, "field 'mgvBankTipsPhote'");
    target.mgvBankTipsPhote = finder.castView(view, R.id.mgvBankTipsPhote, "field 'mgvBankTipsPhote'");
    view = finder.findRequiredView(source, R.id.tvNoBankTips, "field 'tvNoBankTips'");
    target.tvNoBankTips = finder.castView(view, R.id.tvNoBankTips, "field 'tvNoBankTips'");
    view = finder.findRequiredView(source, R.id.mgvMarriedPhote, "field 'mgvMarriedPhote'");
    target.mgvMarriedPhote = finder.castView(view, R.id.mgvMarriedPhote, "field 'mgvMarriedPhote'");
    view = finder.findRequiredView(source, R.id.tvNoMarried, "field 'tvNoMarried'");
    target.tvNoMarried = finder.castView(view, R.id.tvNoMarried, "field 'tvNoMarried'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.mgvFrontIdphote, "field 'mgvFrontIdphote'");
    target.mgvFrontIdphote = finder.castView(view, R.id.mgvFrontIdphote, "field 'mgvFrontIdphote'");
    view = finder.findRequiredView(source, R.id.mgvJiaShiPhote, "field 'mgvJiaShiPhote'");
    target.mgvJiaShiPhote = finder.castView(view, R.id.mgvJiaShiPhote, "field 'mgvJiaShiPhote'");
  }

  /**
   * Nulls every field that bind sets, 28 in all, so the activity no longer refers to the views;
   * any use of these fields after this call raises a NullPointerException, and a field added to
   * bind needs its line here as well.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.mgvPhote = null;
    target.mgvAgreePhote = null;
    target.mgvFaceSignPhote = null;
    target.tvNoFaceSign = null;
    target.tvNoIdPhote = null;
    target.tvNoAgree = null;
    target.mgvVideoPhote = null;
    target.tvNoVideo = null;
    target.mgvPurchasePhote = null;
    target.tvNoPurchase = null;
    target.mgvSponsorPhote = null;
    target.tvNoSponsor = null;
    target.mgvSponsePhote = null;
    target.tvNoSponse = null;
    target.mgvPurchaseMedia = null;
    target.tvNoPurchaseMedia = null;
    target.tvNoFrontIdPhote = null;
    target.mgvBackIdphote = null;
    target.tvNoBackIdPhote = null;
    target.tvNoJiaShi = null;
    target.mgvBankTipsPhote = null;
    target.tvNoBankTips = null;
    target.mgvMarriedPhote = null;
    target.tvNoMarried = null;
    target.tvTitle = null;
    target.mgvFrontIdphote = null;
    target.mgvJiaShiPhote = null;
  }
}
