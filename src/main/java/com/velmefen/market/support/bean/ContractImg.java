/*
 * Upload item for a contract image: url, type and orderId are all Strings, so the order id travels
 * as text even where other beans use int ids.
 */
package com.velmefen.market.support.bean;

/**
 * 上传的合同图片
 */
public class ContractImg {

    private String url;
    private String type;
    private String orderId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
