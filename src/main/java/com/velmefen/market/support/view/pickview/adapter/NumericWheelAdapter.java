/*
 * Presents every integer from minValue to maxValue inclusive as wheel items, computed from the
 * index rather than stored.
 */
package com.velmefen.market.support.view.pickview.adapter;

/**
 * 数字范围[minValue, maxValue]的滚轮适配器
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Min 1 and max 12 give 12 items; a max below the min gives 0 rather than a negative
        // count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public int indexOf(Integer o) {
        // Inverse of getItem: value 5 with min 1 is index 4. No range check is made.
        return o - minValue;
    }
}
