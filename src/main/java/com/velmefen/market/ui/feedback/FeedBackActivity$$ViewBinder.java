/*
 * Looks up the four feedback-screen views by id in the given source and stores each in the
 * matching field of the target activity; unbind later clears those same four fields.
 */
package com.velmefen.market.ui.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails here, and the quoted
    // text names the field in that failure.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.etFeedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.etFeedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.llBack = null;
    target.etFeedback = null;
    target.tvSave = null;
    target.tvTitle = null;
  }
}
