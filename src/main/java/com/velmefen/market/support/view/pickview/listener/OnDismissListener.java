package com.velmefen.market.support.view.pickview.listener;

/**
 * Callback for onDismiss.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
