/*
 * Common base for the reply beans here; both fields are Strings, so a success check must compare
 * errcode as text, not as a number.
 */
package com.velmefen.market.support.bean;

/**
 * 所有接口返回的公共部分：errcode 为 "0" 表示成功
 */
public class BaseResponse {

    private String errcode;
    private String errmsg;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
