/*
 * Looks up the photo view and the left-hand area of PhoteActivity by id, stores them in the
 * activity's fields and clears both fields on unbind; it attaches no click handlers.
 */
package com.velmefen.market.ui.order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velmefen.market.R;
import com.ixdetro.library.view.photoview.PhotoView;

public class PhoteActivity$$ViewBinder<T extends PhoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required, so a layout lacking either fails at bind time.
    view = finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photoView, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.llLeft, "field 'llLeft'");
    target.llLeft = finder.castView(view, R.id.llLeft, "field 'llLeft'");
  }

  @Override
  public void unbind(T target) {
    target.photoView = null;
    target.llLeft = null;
  }
}
