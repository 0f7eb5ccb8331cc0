/*
 * Supplies one choice to a picker: getPickerViewText hands the picker the name, while id is
 * reachable only through getId.
 */
package com.velmefen.market.support.bean;

import com.velmefen.market.support.view.pickview.model.IPickerViewData;

/**
 * 选择器的一项
 */
public class OptionBean implements IPickerViewData {

    private String id;
    private String name;

    public OptionBean() {
    }

    public OptionBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        // A null name gives null text; nothing substitutes a default.
        return name;
    }

}
