package com.velmefen.market.support.view.pickview.adapter;

public interface WheelAdapter<T> {

    /**
     * Getter for the item, or null if the index is outside the boundaries of
     * this WheelViewAdapter.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);


    /**
     * Getter for the total number of items, or 0 if there are no items in this
     * WheelViewAdapter.
     *
     * @return the items count
     */
    int getItemsCount();


    /**
     * Returns the index of the item value in provided list.
     */
    int indexOf(T o);

}
