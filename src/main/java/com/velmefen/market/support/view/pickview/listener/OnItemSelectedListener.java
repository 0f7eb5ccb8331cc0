/*
 * Callback that reports the index of the newly selected item.
 */
package com.velmefen.market.support.view.pickview.listener;

/**
 * 选中回调
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
