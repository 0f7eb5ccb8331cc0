package com.velmefen.market.support.view.pickview.listener;

import android.view.View;

/**
 * Callback class for custom layout.
 */
public interface CustomListener {
    void customLayout(View v);
}
