/*
 * Wires the views of the detail-info layout into a DetailInfoFragment and releases them again.
 * bind looks up each id in source through the finder, casts the view to the field's type and
 * stores it on target. For the eight clickable text views it also attaches a debouncing click
 * listener that forwards to target.onViewClicked, where the fragment branches on the view id.
 * unbind sets all twenty-four bound fields back to null, so the fragment keeps no references to a
 * destroyed view hierarchy.
 */
package com.velmefen.market.ui.info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;

public class DetailInfoFragment$$ViewBinder<T extends DetailInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached before the local is
    // reassigned, so every listener belongs to the view found just above it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted description names the field in that failure; a layout lacking any of these ids
    // therefore cannot be bound.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom' and method 'onViewClicked'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    // A DebouncingOnClickListener drops further clicks until the main thread has handled the
    // current one, so a quick double tap on the field reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable ids share one handler; the fragment tells them apart by p0.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_weixin, "field 'etWeixin'");
    target.etWeixin = finder.castView(view, R.id.et_weixin, "field 'etWeixin'");
    view = finder.findRequiredView(source, R.id.tv_like_car_type, "field 'tvLikeCarType' and method 'onViewClicked'");
    target.tvLikeCarType = finder.castView(view, R.id.tv_like_car_type, "field 'tvLikeCarType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_customer_class, "field 'tvCustomerClass' and method 'onViewClicked'");
    target.tvCustomerClass = finder.castView(view, R.id.tv_customer_class, "field 'tvCustomerClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_other, "field 'etOther'");
    target.etOther = finder.castView(view, R.id.et_other, "field 'etOther'");
    // The scroll view gets no listener; the fragment only scrolls it back to the top when
    // switching between viewing and editing.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_like_activity, "field 'tvLikeActivity' and method 'onViewClicked'");
    target.tvLikeActivity = finder.castView(view, R.id.tv_like_activity, "field 'tvLikeActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button reuses the same handler; what a click does there depends on the button's
    // current text.
    view = finder.findRequiredView(source, R.id.tv_button_submit, "field 'tvButtonSubmit' and method 'onViewClicked'");
    target.tvButtonSubmit = finder.castView(view, R.id.tv_button_submit, "field 'tvButtonSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The eleven arrow images are bound without listeners; the fragment only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.iv_go_1, "field 'ivGo1'");
    target.ivGo1 = finder.castView(view, R.id.iv_go_1, "field 'ivGo1'");
    view = finder.findRequiredView(source, R.id.iv_go_2, "field 'ivGo2'");
    target.ivGo2 = finder.castView(view, R.id.iv_go_2, "field 'ivGo2'");
    view = finder.findRequiredView(source, R.id.iv_go_3, "field 'ivGo3'");
    target.ivGo3 = finder.castView(view, R.id.iv_go_3, "field 'ivGo3'");
    view = finder.findRequiredView(source, R.id.iv_go_4, "field 'ivGo4'");
    target.ivGo4 = finder.castView(view, R.id.iv_go_4, "field 'ivGo4'");
    view = finder.findRequiredView(source, R.id.iv_go_5, "field 'ivGo5'");
    target.ivGo5 = finder.castView(view, R.id.iv_go_5, "field 'ivGo5'");
    view = finder.findRequiredView(source, R.id.iv_go_6, "field 'ivGo6'");
    target.ivGo6 = finder.castView(view, R.id.iv_go_6, "field 'ivGo6'");
    view = finder.findRequiredView(source, R.id.iv_go_7, "field 'ivGo7'");
    target.ivGo7 = finder.castView(view, R.id.iv_go_7, "field 'ivGo7'");
    view = finder.findRequiredView(source, R.id.iv_go_8, "field 'ivGo8'");
    target.ivGo8 = finder.castView(view, R.id.iv_go_8, "field 'ivGo8'");
    view = finder.findRequiredView(source, R.id.iv_go_9, "field 'ivGo9'");
    target.ivGo9 = finder.castView(view, R.id.iv_go_9, "field 'ivGo9'");
    view = finder.findRequiredView(source, R.id.iv_go_10, "field 'ivGo10'");
    target.ivGo10 = finder.castView(view, R.id.iv_go_10, "field 'ivGo10'");
    view = finder.findRequiredView(source, R.id.tv_connect_way, "field 'tvConnectWay' and method 'onViewClicked'");
    target.tvConnectWay = finder.castView(view, R.id.tv_connect_way, "field 'tvConnectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_go_11, "field 'ivGo11'");
    target.ivGo11 = finder.castView(view, R.id.iv_go_11, "field 'ivGo11'");
    view = finder.findRequiredView(source, R.id.tv_connect_time, "field 'tvConnectTime' and method 'onViewClicked'");
    target.tvConnectTime = finder.castView(view, R.id.tv_connect_time, "field 'tvConnectTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reached through ButterKnife.unbind from the fragment's onDestroyView; it clears exactly the
   * fields bind set, while the click listeners remain on the detached views.
   */
  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.tvFrom = null;
    target.etName = null;
    target.tvSex = null;
    target.etWeixin = null;
    target.tvLikeCarType = null;
    target.tvCustomerClass = null;
    target.etOther = null;
    target.scrollView = null;
    target.tvLikeActivity = null;
    target.tvButtonSubmit = null;
    target.ivGo1 = null;
    target.ivGo2 = null;
    target.ivGo3 = null;
    target.ivGo4 = null;
    target.ivGo5 = null;
    target.ivGo6 = null;
    target.ivGo7 = null;
    target.ivGo8 = null;
    target.ivGo9 = null;
    target.ivGo10 = null;
    target.tvConnectWay = null;
    target.ivGo11 = null;
    target.tvConnectTime = null;
  }
}
