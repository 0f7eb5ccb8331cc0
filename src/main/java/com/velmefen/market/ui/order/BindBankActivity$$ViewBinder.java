/*
 * Wires the eight view fields of BindBankActivity to their layout views and later clears them.
 * bind looks up each view by resource id through the Finder and casts it to the field's declared
 * type. Because findRequiredView is used, a missing view fails binding at once rather than leaving
 * a null field. unbind nulls the same fields so the activity stops holding its views. bind must
 * run after the activity's layout is set.
 */
package com.velmefen.market.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmefen.market.R;

public class BindBankActivity$$ViewBinder<T extends BindBankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text only labels the field in the error the Finder raises when this id is
        // missing or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.tvBindCard, "field 'tvBindCard'");
        target.tvBindCard = finder.castView(view, R.id.tvBindCard, "field 'tvBindCard'");
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view = finder.findRequiredView(source, R.id.etBankNo, "field 'etBankNo'");
        target.etBankNo = finder.castView(view, R.id.etBankNo, "field 'etBankNo'");
        view = finder.findRequiredView(source, R.id.llBankNo, "field 'llBankNo'");
        target.llBankNo = finder.castView(view, R.id.llBankNo, "field 'llBankNo'");
        view = finder.findRequiredView(source, R.id.etBank, "field 'etBank'");
        target.etBank = finder.castView(view, R.id.etBank, "field 'etBank'");
        view = finder.findRequiredView(source, R.id.llBank, "field 'llBank'");
        target.llBank = finder.castView(view, R.id.llBank, "field 'llBank'");
        view = finder.findRequiredView(source, R.id.llCarame, "field 'llCarame'");
        target.llCarame = finder.castView(view, R.id.llCarame, "field 'llCarame'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        // These are the same eight fields set in bind, so a field added there needs a matching
        // null here.
        target.tvBindCard = null;
        target.llBack = null;
        target.etBankNo = null;
        target.llBankNo = null;
        target.etBank = null;
        target.llBank = null;
        target.llCarame = null;
        target.tvTitle = null;
    }
}
