/*
 * Minimal customer handle with an int id and a name, made Serializable so it can be put into an
 * Intent extra.
 */
package com.velmefen.market.support.bean;

import java.io.Serializable;

/**
 * 待分配的客户，经 Intent 传给选择销售顾问页
 */
public class CustomerBean implements Serializable {

    /**
     * Pinned version id; it must be changed if fields change incompatibly, so that stale
     * serialized forms are rejected.
     */
    private static final long serialVersionUID = 1L;

    private int customerId;
    private String name;

    public CustomerBean() {
    }

    public CustomerBean(int customerId, String name) {
        this.customerId = customerId;
        this.name = name;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
