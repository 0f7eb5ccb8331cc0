/*
 * Pairs a code with its display name and implements IPickerViewData, so dictionary lists can be
 * given to a picker as they are.
 */
package com.velmefen.market.support.bean;

import com.velmefen.market.support.view.pickview.model.IPickerViewData;

/**
 * 字典项：code 为代码，codeName 为显示名称
 */
public class Dictionary implements IPickerViewData {

    private String code;
    private String codeName;

    public Dictionary() {
    }

    public Dictionary(String code, String codeName) {
        this.code = code;
        this.codeName = codeName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    /**
     * Returns codeName alone, so two entries with the same name but different codes show the same
     * text; it returns null if codeName was never set.
     */
    @Override
    public String getPickerViewText() {
        return codeName;
    }

}
