/*
 * Neither this class nor its nested DataBean declares any fields or methods.
 */
package com.velmefen.market.support.bean;

/**
 * 意向车型
 */
public class CarTypeData {

    public static class DataBean {
    }
}
