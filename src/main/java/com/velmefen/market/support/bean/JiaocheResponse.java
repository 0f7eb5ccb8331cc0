/*
 * Adds two string fields to what BaseResponse holds, each with a plain getter and setter and null
 * until set.
 */
package com.velmefen.market.support.bean;

public class JiaocheResponse extends BaseResponse {

    private String data;
    private String values;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

}
