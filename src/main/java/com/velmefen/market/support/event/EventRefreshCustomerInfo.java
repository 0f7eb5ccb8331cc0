/*
 * Event with one int type, fixed at construction, that receivers branch on using the codes above.
 */
package com.velmefen.market.support.event;

/**
 * 刷新客户详情：1 客户资料变化，2 新增跟进记录
 */
public class EventRefreshCustomerInfo {

    private int type;

    public EventRefreshCustomerInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
