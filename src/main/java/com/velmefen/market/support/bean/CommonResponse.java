/*
 * Adds a single String data field to the inherited errcode and errmsg.
 */
package com.velmefen.market.support.bean;

/**
 * 没有结构化数据的应答，data 原样保存
 */
public class CommonResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
