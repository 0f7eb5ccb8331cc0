package com.velmefen.market.support.bean;

/**
 * 绑卡保存的应答，只看 errcode/errmsg
 */
public class BindBankSaveResponse extends BaseResponse {
}
