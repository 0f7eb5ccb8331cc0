/*
 * Connects the follow-up record screen's views to the fragment's fields and forwards its clicks to
 * the fragment. bind looks up each required view in source by id, casts it into the matching field
 * of target, and, for the five tappable views, attaches a listener that calls
 * target.onViewClicked. unbind sets every one of those fields back to null, so the fragment's
 * network callbacks can tell the view is gone.
 */
package com.velmefen.market.ui.info;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmefen.market.R;

public class FollowRecordFragment$$ViewBinder<T extends FollowRecordFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted field and method description if the layout
     * lacks that id, so a renamed or removed view fails here rather than later as a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_connect_time, "field 'tvConnectTime' and method 'onViewClicked'");
        target.tvConnectTime = finder.castView(view, R.id.tv_connect_time, "field 'tvConnectTime'");
        // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a double
        // tap cannot open a picker twice or submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        // The remark input is only bound to a field; it gets no click forwarding because
        // onViewClicked has no case for it.
        view = finder.findRequiredView(source, R.id.et_other, "field 'etOther'");
        target.etOther = finder.castView(view, R.id.et_other, "field 'etOther'");
        view = finder.findRequiredView(source, R.id.tv_button_submit, "field 'tvButtonSubmit' and method 'onViewClicked'");
        target.tvButtonSubmit = finder.castView(view, R.id.tv_button_submit, "field 'tvButtonSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The add-record container, scroll view, empty-state layout and list get no click
        // listener; only their fields are set.
        view = finder.findRequiredView(source, R.id.ll_add_record, "field 'llAddRecord'");
        target.llAddRecord = finder.castView(view, R.id.ll_add_record, "field 'llAddRecord'");
        view = finder.findRequiredView(source, R.id.pt_scrollView, "field 'ptScrollView'");
        target.ptScrollView = finder.castView(view, R.id.pt_scrollView, "field 'ptScrollView'");
        view = finder.findRequiredView(source, R.id.tv_connect_way, "field 'tvConnectWay' and method 'onViewClicked'");
        target.tvConnectWay = finder.castView(view, R.id.tv_connect_way, "field 'tvConnectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_no_date, "field 'llNoDate'");
        target.llNoDate = finder.castView(view, R.id.ll_no_date, "field 'llNoDate'");
        view = finder.findRequiredView(source, R.id.st_listView, "field 'stListView'");
        target.stListView = finder.castView(view, R.id.st_listView, "field 'stListView'");
    }

    /**
     * Clearing all ten fields drops the references to the destroyed views, and the null checks on
     * stListView and llAddRecord in the fragment's callbacks rely on this.
     */
    @Override
    public void unbind(T target) {
        target.tvConnectTime = null;
        target.tvLikeCarType = null;
        target.tvCustomerClass = null;
        target.etOther = null;
        target.tvButtonSubmit = null;
        target.llAddRecord = null;
        target.ptScrollView = null;
        target.tvConnectWay = null;
        target.llNoDate = null;
        target.stListView = null;
    }
}
