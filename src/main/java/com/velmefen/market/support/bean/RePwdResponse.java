package com.velmefen.market.support.bean;

/**
 * 修改密码的应答，只看 errcode/errmsg
 */
public class RePwdResponse extends BaseResponse {
}
