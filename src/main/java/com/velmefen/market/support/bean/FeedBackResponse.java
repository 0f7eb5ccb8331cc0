package com.velmefen.market.support.bean;

/**
 * 意见反馈的应答，只看 errcode/errmsg
 */
public class FeedBackResponse extends BaseResponse {
}
