/*
 * Looks up each of the eighteen annotated views of a JiaoCheInfoActivity in a view source and
 * stores it in the matching activity field, then sets those same fields back to null on unbind.
 * bind has to run before the activity touches any of these fields. unbind drops the references
 * afterwards, so the activity no longer holds its views. The ids and field names listed here
 * mirror the @Bind declarations in the activity one for one.
 */
package com.velmefen.market.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;

/**
 * Typed on the activity, so target can be the activity or any subclass of it. Fields are assigned
 * directly, which works only because they are package-private in the same package; private fields
 * could not be set from here.
 */
public class JiaoCheInfoActivity$$ViewBinder<T extends com.velmefen.market.ui.order.JiaoCheInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id in source and then cast to the field's declared type. The quoted
   * description names the field in the error ButterKnife raises when a required view is absent or
   * has the wrong type. A layout missing any of these ids therefore fails at bind time, not later
   * through a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; it only carries each found view to the
    // cast on the following line.
    View view;
    view = finder.findRequiredView(source, R.id.tvFrameNumber, "field 'tvFrameNumber'");
    target.tvFrameNumber = finder.castView(view, R.id.tvFrameNumber, "field 'tvFrameNumber'");
    view = finder.findRequiredView(source, R.id.tvEngineNumber, "field 'tvEngineNumber'");
    target.tvEngineNumber = finder.castView(view, R.id.tvEngineNumber, "field 'tvEngineNumber'");
    view = finder.findRequiredView(source, R.id.tvPlateNumbe, "field 'tvPlateNumbe'");
    target.tvPlateNumbe = finder.castView(view, R.id.tvPlateNumbe, "field 'tvPlateNumbe'");
    view = finder.findRequiredView(source, R.id.tvRegisterDate, "field 'tvRegisterDate'");
    target.tvRegisterDate = finder.castView(view, R.id.tvRegisterDate, "field 'tvRegisterDate'");
    view = finder.findRequiredView(source, R.id.tvRegistDate, "field 'tvRegistDate'");
    target.tvRegistDate = finder.castView(view, R.id.tvRegistDate, "field 'tvRegistDate'");
    view = finder.findRequiredView(source, R.id.tvOwner, "field 'tvOwner'");
    target.tvOwner = finder.castView(view, R.id.tvOwner, "field 'tvOwner'");
    view = finder.findRequiredView(source, R.id.tvColour, "field 'tvColour'");
    target.tvColour = finder.castView(view, R.id.tvColour, "field 'tvColour'");
    view = finder.findRequiredView(source, R.id.tvInvoiceDate, "field 'tvInvoiceDate'");
    target.tvInvoiceDate = finder.castView(view, R.id.tvInvoiceDate, "field 'tvInvoiceDate'");
    view = finder.findRequiredView(source, R.id.tvInvoicePrice, "field 'tvInvoicePrice'");
    target.tvInvoicePrice = finder.castView(view, R.id.tvInvoicePrice, "field 'tvInvoicePrice'");
    view = finder.findRequiredView(source, R.id.tvShangyeCompany, "field 'tvShangyeCompany'");
    target.tvShangyeCompany = finder.castView(view, R.id.tvShangyeCompany, "field 'tvShangyeCompany'");
    view = finder.findRequiredView(source, R.id.tvShangyeStart, "field 'tvShangyeStart'");
    target.tvShangyeStart = finder.castView(view, R.id.tvShangyeStart, "field 'tvShangyeStart'");
    view = finder.findRequiredView(source, R.id.tvShangyeEnd, "field 'tvShangyeEnd'");
    target.tvShangyeEnd = finder.castView(view, R.id.tvShangyeEnd, "field 'tvShangyeEnd'");
    view = finder.findRequiredView(source, R.id.tvJiaoqiangCompany, "field 'tvJiaoqiangCompany'");
    target.tvJiaoqiangCompany = finder.castView(view, R.id.tvJiaoqiangCompany, "field 'tvJiaoqiangCompany'");
    view = finder.findRequiredView(source, R.id.tvJiaoqiangStart, "field 'tvJiaoqiangStart'");
    target.tvJiaoqiangStart = finder.castView(view, R.id.tvJiaoqiangStart, "field 'tvJiaoqiangStart'");
    view = finder.findRequiredView(source, R.id.tvJiaoqiangEnd, "field 'tvJiaoqiangEnd'");
    target.tvJiaoqiangEnd = finder.castView(view, R.id.tvJiaoqiangEnd, "field 'tvJiaoqiangEnd'");
    view = finder.findRequiredView(source, R.id.llGpsViews, "field 'llGpsViews'");
    target.llGpsViews = finder.castView(view, R.id.llGpsViews, "field 'llGpsViews'");
    // The layout id ll_back is written differently from the field name llBack. The lookup uses the
    // id, while the description uses the field name.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears exactly the fields set in bind, in the same order. Any of these fields read after this
   * call is null.
   */
  @Override
  public void unbind(T target) {
    target.tvFrameNumber = null;
    target.tvEngineNumber = null;
    target.tvPlateNumbe = null;
    target.tvRegisterDate = null;
    target.tvRegistDate = null;
    target.tvOwner = null;
    target.tvColour = null;
    target.tvInvoiceDate = null;
    target.tvInvoicePrice = null;
    target.tvShangyeCompany = null;
    target.tvShangyeStart = null;
    target.tvShangyeEnd = null;
    target.tvJiaoqiangCompany = null;
    target.tvJiaoqiangStart = null;
    target.tvJiaoqiangEnd = null;
    target.llGpsViews = null;
    target.llBack = null;
    target.tvTitle = null;
  }
}
