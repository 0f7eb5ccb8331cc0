/*
 * Connects BuyerDetailActivity's view fields to the views of its inflated layout, and later
 * releases them. bind looks up each resource id in source through the finder, casts the found view
 * to the field's declared type and stores it on target. unbind sets the same fields back to null.
 * The activity calls ButterKnife.bind(this) after setContentView, which routes here, so bind must
 * run after the layout exists and before any field is read. Both methods touch the same 66 fields,
 * so a field added to one must be added to the other.
 */
package com.velmefen.market.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;

/**
 * Suppresses the unchecked-cast warnings from castView, whose generic return type is inferred from
 * each field it is assigned to. The type parameter lets the binder serve BuyerDetailActivity or
 * any subclass, and the fields it writes are package-private members reached from this same
 * package.
 */
@SuppressWarnings("unchecked")
public class BuyerDetailActivity$$ViewBinder<T extends BuyerDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs the same two steps for every field. findRequiredView fetches the view by id from source
   * and throws if it is absent, naming the field through the description string. castView then
   * converts the view and throws if it is of another type. Assignment stops at the first failure,
   * leaving earlier fields set and later ones null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries a view from the find step to the cast
    // step on the following line, so no value survives from one pair to the next.
    View view;
    // The quoted description only feeds error messages; it has no effect on which view is found.
    view = finder.findRequiredView(source, R.id.tvPersonMobile, "field 'tvPersonMobile'");
    target.tvPersonMobile = finder.castView(view, R.id.tvPersonMobile, "field 'tvPersonMobile'");
    // Each id is looked up on its own, so these pairs need not follow the layout's order or the
    // activity's field order, and reordering them does not change the result.
    view = finder.findRequiredView(source, R.id.tvPersonIdType, "field 'tvPersonIdType'");
    target.tvPersonIdType = finder.castView(view, R.id.tvPersonIdType, "field 'tvPersonIdType'");
    view = finder.findRequiredView(source, R.id.tvPersonRealName, "field 'tvPersonRealName'");
    target.tvPersonRealName = finder.castView(view, R.id.tvPersonRealName, "field 'tvPersonRealName'");
    view = finder.findRequiredView(source, R.id.tvPersonIdNo, "field 'tvPersonIdNo'");
    target.tvPersonIdNo = finder.castView(view, R.id.tvPersonIdNo, "field 'tvPersonIdNo'");
    view = finder.findRequiredView(source, R.id.tvPersonSex, "field 'tvPersonSex'");
    target.tvPersonSex = finder.castView(view, R.id.tvPersonSex, "field 'tvPersonSex'");
    view = finder.findRequiredView(source, R.id.tvPersonMarriayed, "field 'tvPersonMarriayed'");
    target.tvPersonMarriayed = finder.castView(view, R.id.tvPersonMarriayed, "field 'tvPersonMarriayed'");
    view = finder.findRequiredView(source, R.id.tvPersonEduction, "field 'tvPersonEduction'");
    target.tvPersonEduction = finder.castView(view, R.id.tvPersonEduction, "field 'tvPersonEduction'");
    view = finder.findRequiredView(source, R.id.tvWorkUnit, "field 'tvWorkUnit'");
    target.tvWorkUnit = finder.castView(view, R.id.tvWorkUnit, "field 'tvWorkUnit'");
    view = finder.findRequiredView(source, R.id.tvPersonBankName, "field 'tvPersonBankName'");
    target.tvPersonBankName = finder.castView(view, R.id.tvPersonBankName, "field 'tvPersonBankName'");
    view = finder.findRequiredView(source, R.id.tvPersonBankCardNo, "field 'tvPersonBankCardNo'");
    target.tvPersonBankCardNo = finder.castView(view, R.id.tvPersonBankCardNo, "field 'tvPersonBankCardNo'");
    view = finder.findRequiredView(source, R.id.tvPersonBankMobile, "field 'tvPersonBankMobile'");
    target.tvPersonBankMobile = finder.castView(view, R.id.tvPersonBankMobile, "field 'tvPersonBankMobile'");
    // The spouse pairs here and the later tvSpouseEdication group feed setSpouseDate; an id
    // missing from the layout fails here, before onCreate reaches any setText call.
    view = finder.findRequiredView(source, R.id.tvSpouseMobile, "field 'tvSpouseMobile'");
    target.tvSpouseMobile = finder.castView(view, R.id.tvSpouseMobile, "field 'tvSpouseMobile'");
    view = finder.findRequiredView(source, R.id.tvSpouseIdType, "field 'tvSpouseIdType'");
    target.tvSpouseIdType = finder.castView(view, R.id.tvSpouseIdType, "field 'tvSpouseIdType'");
    view = finder.findRequiredView(source, R.id.tvSpouseRealName, "field 'tvSpouseRealName'");
    target.tvSpouseRealName = finder.castView(view, R.id.tvSpouseRealName, "field 'tvSpouseRealName'");
    view = finder.findRequiredView(source, R.id.tvSpouseIdNo, "field 'tvSpouseIdNo'");
    target.tvSpouseIdNo = finder.castView(view, R.id.tvSpouseIdNo, "field 'tvSpouseIdNo'");
    // Sponsor views, written by setSponsorDate; tvSponsorIdType is written only when the sponsor's
    // id type matches a string resource, so otherwise it shows its layout text.
    view = finder.findRequiredView(source, R.id.tvSponsorMobile, "field 'tvSponsorMobile'");
    target.tvSponsorMobile = finder.castView(view, R.id.tvSponsorMobile, "field 'tvSponsorMobile'");
    view = finder.findRequiredView(source, R.id.tvSponsorIdType, "field 'tvSponsorIdType'");
    target.tvSponsorIdType = finder.castView(view, R.id.tvSponsorIdType, "field 'tvSponsorIdType'");
    view = finder.findRequiredView(source, R.id.tvSponsorIdNo, "field 'tvSponsorIdNo'");
    target.tvSponsorIdNo = finder.castView(view, R.id.tvSponsorIdNo, "field 'tvSponsorIdNo'");
    view = finder.findRequiredView(source, R.id.tvSponsorName, "field 'tvSponsorName'");
    target.tvSponsorName = finder.castView(view, R.id.tvSponsorName, "field 'tvSponsorName'");
    view = finder.findRequiredView(source, R.id.tvSponsorSex, "field 'tvSponsorSex'");
    target.tvSponsorSex = finder.castView(view, R.id.tvSponsorSex, "field 'tvSponsorSex'");
    view = finder.findRequiredView(source, R.id.tvSponsorMarriaged, "field 'tvSponsorMarriaged'");
    target.tvSponsorMarriaged = finder.castView(view, R.id.tvSponsorMarriaged, "field 'tvSponsorMarriaged'");
    view = finder.findRequiredView(source, R.id.tvSponsorRelationship, "field 'tvSponsorRelationship'");
    target.tvSponsorRelationship = finder.castView(view, R.id.tvSponsorRelationship, "field 'tvSponsorRelationship'");
    view = finder.findRequiredView(source, R.id.tvPosition, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tvPosition, "field 'tvPosition'");
    // Two emergency-contact rows; setContractData reads list indexes 0 and 1 into these, and only
    // the first row has ID card and address views, bound further down as tvIdCard1 and tvAddress1.
    view = finder.findRequiredView(source, R.id.tvContract1, "field 'tvContract1'");
    target.tvContract1 = finder.castView(view, R.id.tvContract1, "field 'tvContract1'");
    view = finder.findRequiredView(source, R.id.tvPhone1, "field 'tvPhone1'");
    target.tvPhone1 = finder.castView(view, R.id.tvPhone1, "field 'tvPhone1'");
    view = finder.findRequiredView(source, R.id.tvRelationship1, "field 'tvRelationship1'");
    target.tvRelationship1 = finder.castView(view, R.id.tvRelationship1, "field 'tvRelationship1'");
    view = finder.findRequiredView(source, R.id.tvContract2, "field 'tvContract2'");
    target.tvContract2 = finder.castView(view, R.id.tvContract2, "field 'tvContract2'");
    view = finder.findRequiredView(source, R.id.tvPhone2, "field 'tvPhone2'");
    target.tvPhone2 = finder.castView(view, R.id.tvPhone2, "field 'tvPhone2'");
    view = finder.findRequiredView(source, R.id.tvRelationship2, "field 'tvRelationship2'");
    target.tvRelationship2 = finder.castView(view, R.id.tvRelationship2, "field 'tvRelationship2'");
    view = finder.findRequiredView(source, R.id.tvSpouseEdication, "field 'tvSpouseEdication'");
    target.tvSpouseEdication = finder.castView(view, R.id.tvSpouseEdication, "field 'tvSpouseEdication'");
    view = finder.findRequiredView(source, R.id.tvSpouseWorkUnit, "field 'tvSpouseWorkUnit'");
    target.tvSpouseWorkUnit = finder.castView(view, R.id.tvSpouseWorkUnit, "field 'tvSpouseWorkUnit'");
    view = finder.findRequiredView(source, R.id.tvSpousePosition, "field 'tvSpousePosition'");
    target.tvSpousePosition = finder.castView(view, R.id.tvSpousePosition, "field 'tvSpousePosition'");
    view = finder.findRequiredView(source, R.id.tvSpouseLessee, "field 'tvSpouseLessee'");
    target.tvSpouseLessee = finder.castView(view, R.id.tvSpouseLessee, "field 'tvSpouseLessee'");
    // tvYearIncome is written by setPersonExtDate, not by the spouse or sponsor methods whose
    // views surround it in this sequence.
    view = finder.findRequiredView(source, R.id.tvYearIncome, "field 'tvYearIncome'");
    target.tvYearIncome = finder.castView(view, R.id.tvYearIncome, "field 'tvYearIncome'");
    view = finder.findRequiredView(source, R.id.tvSponsorEducation, "field 'tvSponsorEducation'");
    target.tvSponsorEducation = finder.castView(view, R.id.tvSponsorEducation, "field 'tvSponsorEducation'");
    view = finder.findRequiredView(source, R.id.tvSponsorWorkUnit, "field 'tvSponsorWorkUnit'");
    target.tvSponsorWorkUnit = finder.castView(view, R.id.tvSponsorWorkUnit, "field 'tvSponsorWorkUnit'");
    view = finder.findRequiredView(source, R.id.tvSponsorPosition, "field 'tvSponsorPosition'");
    target.tvSponsorPosition = finder.castView(view, R.id.tvSponsorPosition, "field 'tvSponsorPosition'");
    // tvBirth receives characters 6 to 13 of the buyer's ID number and is left untouched when that
    // number is missing or shorter than 14 characters.
    view = finder.findRequiredView(source, R.id.tvBirth, "field 'tvBirth'");
    target.tvBirth = finder.castView(view, R.id.tvBirth, "field 'tvBirth'");
    view = finder.findRequiredView(source, R.id.tvNation, "field 'tvNation'");
    target.tvNation = finder.castView(view, R.id.tvNation, "field 'tvNation'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tvStartTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tvEndTime, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tvIssue, "field 'tvIssue'");
    target.tvIssue = finder.castView(view, R.id.tvIssue, "field 'tvIssue'");
    // sv is the only ScrollView here and llBack the only LinearLayout; every other field is a
    // TextView, so changing the layout element type behind any id makes the matching castView
    // throw.
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    // From here through tvLevel the views receive the personExt section, mostly codes translated
    // through DictionaryManager maps.
    view = finder.findRequiredView(source, R.id.tvAddressType, "field 'tvAddressType'");
    target.tvAddressType = finder.castView(view, R.id.tvAddressType, "field 'tvAddressType'");
    view = finder.findRequiredView(source, R.id.tvProvince, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tvProvince, "field 'tvProvince'");
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tvArea, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tvArea, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tvFamilyAddress, "field 'tvFamilyAddress'");
    target.tvFamilyAddress = finder.castView(view, R.id.tvFamilyAddress, "field 'tvFamilyAddress'");
    view = finder.findRequiredView(source, R.id.tvUnitProvince, "field 'tvUnitProvince'");
    target.tvUnitProvince = finder.castView(view, R.id.tvUnitProvince, "field 'tvUnitProvince'");
    view = finder.findRequiredView(source, R.id.tvUnitCity, "field 'tvUnitCity'");
    target.tvUnitCity = finder.castView(view, R.id.tvUnitCity, "field 'tvUnitCity'");
    view = finder.findRequiredView(source, R.id.tvUnitArea, "field 'tvUnitArea'");
    target.tvUnitArea = finder.castView(view, R.id.tvUnitArea, "field 'tvUnitArea'");
    view = finder.findRequiredView(source, R.id.tvUnitAddress, "field 'tvUnitAddress'");
    target.tvUnitAddress = finder.castView(view, R.id.tvUnitAddress, "field 'tvUnitAddress'");
    view = finder.findRequiredView(source, R.id.tvUnitTel, "field 'tvUnitTel'");
    target.tvUnitTel = finder.castView(view, R.id.tvUnitTel, "field 'tvUnitTel'");
    view = finder.findRequiredView(source, R.id.tvEntryTime, "field 'tvEntryTime'");
    target.tvEntryTime = finder.castView(view, R.id.tvEntryTime, "field 'tvEntryTime'");
    view = finder.findRequiredView(source, R.id.tvSclScrHosgHvOrNot, "field 'tvSclScrHosgHvOrNot'");
    target.tvSclScrHosgHvOrNot = finder.castView(view, R.id.tvSclScrHosgHvOrNot, "field 'tvSclScrHosgHvOrNot'");
    view = finder.findRequiredView(source, R.id.tvDegree, "field 'tvDegree'");
    target.tvDegree = finder.castView(view, R.id.tvDegree, "field 'tvDegree'");
    // tvMessageAddrType is written only for codes 1 and 2, so for any other code it keeps whatever
    // the layout supplies.
    view = finder.findRequiredView(source, R.id.tvMessageAddrType, "field 'tvMessageAddrType'");
    target.tvMessageAddrType = finder.castView(view, R.id.tvMessageAddrType, "field 'tvMessageAddrType'");
    view = finder.findRequiredView(source, R.id.tvProfession, "field 'tvProfession'");
    target.tvProfession = finder.castView(view, R.id.tvProfession, "field 'tvProfession'");
    view = finder.findRequiredView(source, R.id.tvIndustry, "field 'tvIndustry'");
    target.tvIndustry = finder.castView(view, R.id.tvIndustry, "field 'tvIndustry'");
    view = finder.findRequiredView(source, R.id.tvDuty, "field 'tvDuty'");
    target.tvDuty = finder.castView(view, R.id.tvDuty, "field 'tvDuty'");
    view = finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tvLevel, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tvIdCard1, "field 'tvIdCard1'");
    target.tvIdCard1 = finder.castView(view, R.id.tvIdCard1, "field 'tvIdCard1'");
    view = finder.findRequiredView(source, R.id.tvAddress1, "field 'tvAddress1'");
    target.tvAddress1 = finder.castView(view, R.id.tvAddress1, "field 'tvAddress1'");
    // The resource id uses underscores while the field is llBack; the description names the field,
    // so an error here reports llBack. The activity finishes when this view is clicked.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // tvTitle gets its fixed heading text in onCreate right after binding.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Releases the views by clearing each field that bind assigned; no view is modified or detached.
   * After it runs, any read of these fields in the activity throws NullPointerException, so it
   * belongs after the last use of the views. A second call only assigns null again.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the order they were bound, though that order has no effect because
    // each assignment is independent.
    target.tvPersonMobile = null;
    target.tvPersonIdType = null;
    target.tvPersonRealName = null;
    target.tvPersonIdNo = null;
    target.tvPersonSex = null;
    target.tvPersonMarriayed = null;
    target.tvPersonEduction = null;
    target.tvWorkUnit = null;
    target.tvPersonBankName = null;
    target.tvPersonBankCardNo = null;
    target.tvPersonBankMobile = null;
    target.tvSpouseMobile = null;
    target.tvSpouseIdType = null;
    target.tvSpouseRealName = null;
    target.tvSpouseIdNo = null;
    target.tvSponsorMobile = null;
    target.tvSponsorIdType = null;
    target.tvSponsorIdNo = null;
    target.tvSponsorName = null;
    target.tvSponsorSex = null;
    target.tvSponsorMarriaged = null;
    target.tvSponsorRelationship = null;
    target.tvPosition = null;
    target.tvContract1 = null;
    target.tvPhone1 = null;
    target.tvRelationship1 = null;
    target.tvContract2 = null;
    target.tvPhone2 = null;
    target.tvRelationship2 = null;
    target.tvSpouseEdication = null;
    target.tvSpouseWorkUnit = null;
    target.tvSpousePosition = null;
    target.tvSpouseLessee = null;
    target.tvYearIncome = null;
    target.tvSponsorEducation = null;
    target.tvSponsorWorkUnit = null;
    target.tvSponsorPosition = null;
    target.tvBirth = null;
    target.tvNation = null;
    target.tvAddress = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvIssue = null;
    // sv and llBack are cleared like the text views; their layout types do not matter here because
    // only null is assigned.
    target.sv = null;
    target.tvAddressType = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.tvFamilyAddress = null;
    target.tvUnitProvince = null;
    target.tvUnitCity = null;
    target.tvUnitArea = null;
    target.tvUnitAddress = null;
    target.tvUnitTel = null;
    target.tvEntryTime = null;
    target.tvSclScrHosgHvOrNot = null;
    target.tvDegree = null;
    target.tvMessageAddrType = null;
    target.tvProfession = null;
    target.tvIndustry = null;
    target.tvDuty = null;
    target.tvLevel = null;
    target.tvIdCard1 = null;
    target.tvAddress1 = null;
    target.llBack = null;
    target.tvTitle = null;
  }
}
