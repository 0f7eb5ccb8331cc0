/*
 * Carries no fields; each instance is identical, so its type alone is what tells it apart.
 */
package com.velmefen.market.support.event;

/**
 * 刷新carInfo详情
 */

public class RefleshCarInfo {

    public RefleshCarInfo() {
    }
}
