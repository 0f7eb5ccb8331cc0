/*
 * Adapts a List to WheelAdapter and treats a null list as empty. getItem returns null outside
 * 0..size-1, the count is 0 and indexOf is -1 for a null list.
 */
package com.velmefen.market.support.view.pickview.adapter;

import java.util.List;

/**
 * 列表数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public T getItem(int index) {
        // An out-of-range index returns null instead of throwing, e.g. index 5 of a 3-item list.
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int indexOf(T o) {
        return items == null ? -1 : items.indexOf(o);
    }
}
