/*
 * Binds SplashActivity's ivSplash field to the view with id R.id.ivSplash through ButterKnife's
 * Finder when bind is called, failing if that view is missing, and sets the field back to null in
 * unbind.
 */
package com.velmefen.market.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velmefen.market.R;

public class SplashActivity$$ViewBinder<T extends com.velmefen.market.ui.SplashActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.ivSplash, "field 'ivSplash'");
        target.ivSplash = finder.castView(view, R.id.ivSplash, "field 'ivSplash'");
    }

    @Override
    public void unbind(T target) {
        target.ivSplash = null;
    }
}
