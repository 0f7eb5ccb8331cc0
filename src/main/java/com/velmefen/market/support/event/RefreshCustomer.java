/*
 * Holds no data and its constructor is empty, so any instance is interchangeable with another.
 */
package com.velmefen.market.support.event;

/**
 * 刷新客户列表
 */

public class RefreshCustomer {
    public RefreshCustomer() {
    }
}
