package com.velmefen.market.support.bean;

/**
 * 购车合同上传的应答，只看 errcode/errmsg
 */
public class PurChaseResponse extends BaseResponse {
}
