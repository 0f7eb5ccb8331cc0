/*
 * Connects an AddCustomerActivity instance to the views of its inflated layout. bind looks up each
 * view by resource id through the Finder, casts it to the field's declared type and stores it on
 * the target. For the back row, the save text and the three picker rows it also installs a click
 * listener that forwards to target.onViewClicked. unbind clears the same fields again, so bind
 * must run before any of them is read and unbind only after the activity stops using them. The
 * quoted strings passed to each lookup name the field and method for the error raised when a view
 * is absent or has the wrong type.
 */
package com.velmefen.market.ui.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;

/**
 * The type parameter lets one binder serve AddCustomerActivity or a subclass, since it only
 * touches fields and the method declared there.
 */
public class AddCustomerActivity$$ViewBinder<T extends AddCustomerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener receives the clicked view as its own
        // argument, so reassigning this local later does not change earlier listeners.
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
        // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
        // gives one onViewClicked call, which then dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Lookups without a listener only store the cast view; their order only decides which
        // missing view is reported first.
        view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
        target.tvLeft = (TextView) finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_right_second, "field 'ivRightSecond'");
        target.ivRightSecond = (ImageView) finder.castView(view, R.id.iv_right_second, "field 'ivRightSecond'");
        view = (View) finder.findRequiredView(source, R.id.ll_right_second, "field 'llRightSecond'");
        target.llRightSecond = (LinearLayout) finder.castView(view, R.id.ll_right_second, "field 'llRightSecond'");
        view = (View) finder.findRequiredView(source, R.id.iv_right_first, "field 'ivRightFirst'");
        target.ivRightFirst = (ImageView) finder.castView(view, R.id.iv_right_first, "field 'ivRightFirst'");
        view = (View) finder.findRequiredView(source, R.id.ll_right_first, "field 'llRightFirst'");
        target.llRightFirst = (LinearLayout) finder.castView(view, R.id.ll_right_first, "field 'llRightFirst'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        target.textView2 = (TextView) finder.castView(view, R.id.textView2, "field 'textView2'");
        // These EditText fields are the inputs read by the activity's phone lookup and save logic.
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = (View) finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
        target.tvFrom = (TextView) finder.castView(view, R.id.tv_from, "field 'tvFrom'");
        view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
        view = (View) finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = (View) finder.findRequiredView(source, R.id.et_weixin, "field 'etWeixin'");
        target.etWeixin = (EditText) finder.castView(view, R.id.et_weixin, "field 'etWeixin'");
        view = (View) finder.findRequiredView(source, R.id.et_other, "field 'etOther'");
        target.etOther = (EditText) finder.castView(view, R.id.et_other, "field 'etOther'");
        // The bar field is declared as plain View, so it is stored without a cast.
        view = (View) finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
        target.viewBar = view;
        view = (View) finder.findRequiredView(source, R.id.tv_like_activity, "field 'tvLikeActivity'");
        target.tvLikeActivity = (TextView) finder.castView(view, R.id.tv_like_activity, "field 'tvLikeActivity'");
        view = (View) finder.findRequiredView(source, R.id.ll_like_activity, "field 'llLikeActivity' and method 'onViewClicked'");
        target.llLikeActivity = (LinearLayout) finder.castView(view, R.id.ll_like_activity, "field 'llLikeActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
        target.llSex = (LinearLayout) finder.castView(view, R.id.ll_sex, "field 'llSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_from, "field 'llFrom' and method 'onViewClicked'");
        target.llFrom = (LinearLayout) finder.castView(view, R.id.ll_from, "field 'llFrom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; listeners set in bind stay attached to their
        // views and still hold target until those views are released.
        target.llBack = null;
        target.tvLeft = null;
        target.tvTitle = null;
        target.ivRightSecond = null;
        target.llRightSecond = null;
        target.ivRightFirst = null;
        target.llRightFirst = null;
        target.tvRight = null;
        target.textView2 = null;
        target.etPhone = null;
        target.tvFrom = null;
        target.etName = null;
        target.tvSex = null;
        target.etWeixin = null;
        target.etOther = null;
        target.viewBar = null;
        target.tvLikeActivity = null;
        target.llLikeActivity = null;
        target.llSex = null;
        target.llFrom = null;
    }
}
