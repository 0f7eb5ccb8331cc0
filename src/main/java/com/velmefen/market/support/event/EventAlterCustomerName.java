/*
 * Event with one name field that has no setter, so its value is fixed when the event is built.
 */
package com.velmefen.market.support.event;

/**
 * 客户姓名已修改
 */
public class EventAlterCustomerName {

    private String name;

    public EventAlterCustomerName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
