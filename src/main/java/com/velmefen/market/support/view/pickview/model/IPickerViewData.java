package com.velmefen.market.support.view.pickview.model;

/**
 * This interface is used for next wheelView's data which is  not T type.
 * so if you want to use next wheelView to show some text not T type,
 * let the bean implements this interface
 * <p>
 * for example:
 * <p>
 * province bean list is wheelView1's data
 * <p>
 * and next wheelView's data may be
 * <p>
 * String[] datas = "A,B,C, ..." ;
 * <p>
 * so, let String implements IPickerViewData, you can use it in  next WheelView
 * <p>
 */
public interface IPickerViewData {

    /**
     * Get the PickerView text
     *
     * @return the text of the item to be showed
     */
    String getPickerViewText();
}
