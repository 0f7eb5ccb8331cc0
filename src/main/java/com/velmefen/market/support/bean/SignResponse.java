/*
 * Unlike the other responses here, data is a bare String and not a nested bean.
 */
package com.velmefen.market.support.bean;

/**
 * 连连签约的应答，data 为签约页地址
 */
public class SignResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
