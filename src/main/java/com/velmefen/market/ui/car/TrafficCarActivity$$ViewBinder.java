/*
 * Binds the views of a TrafficCarActivity. For each of ten view ids it finds a required view in
 * the source and casts it into the matching field of the target. The back row, the OK button and
 * the upload row also get a click listener that forwards to the target's onViewClicked. unbind
 * later sets those same ten fields back to null.
 */
package com.velmefen.market.ui.car;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;

public class TrafficCarActivity$$ViewBinder<T extends TrafficCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument names the field and method for the error message, which is raised when the
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // A debouncing listener drops a second click that arrives before the first has been handled.
    // Without it, a double tap could open two screens or send two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_button_ok, "field 'tvButtonOk' and method 'onViewClicked'");
    target.tvButtonOk = finder.castView(view, R.id.tv_button_ok, "field 'tvButtonOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tvCarBrand'");
    target.tvCarBrand = finder.castView(view, R.id.tv_car_brand, "field 'tvCarBrand'");
    view = finder.findRequiredView(source, R.id.etStaff, "field 'etStaff'");
    target.etStaff = finder.castView(view, R.id.etStaff, "field 'etStaff'");
    view = finder.findRequiredView(source, R.id.lvStaffList, "field 'lvStaffList'");
    target.lvStaffList = finder.castView(view, R.id.lvStaffList, "field 'lvStaffList'");
    view = finder.findRequiredView(source, R.id.uploadJiaoChe, "field 'uploadJiaoChe' and method 'onViewClicked'");
    target.uploadJiaoChe = finder.castView(view, R.id.uploadJiaoChe, "field 'uploadJiaoChe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNoDate, "field 'tvNoDate'");
    target.tvNoDate = finder.castView(view, R.id.tvNoDate, "field 'tvNoDate'");
    view = finder.findRequiredView(source, R.id.tv_upload_material, "field 'tvUploadMaterial'");
    target.tvUploadMaterial = finder.castView(view, R.id.tv_upload_material, "field 'tvUploadMaterial'");
    view = finder.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.llRoot, "field 'llRoot'");
  }

  /**
   * This clears every field that bind set, so the activity stops holding its views once it is
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvButtonOk = null;
    target.tvCarBrand = null;
    target.etStaff = null;
    target.lvStaffList = null;
    target.uploadJiaoChe = null;
    target.tvNoDate = null;
    target.tvUploadMaterial = null;
    target.llRoot = null;
  }
}
