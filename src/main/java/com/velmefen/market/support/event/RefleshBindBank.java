/*
 * Holds no state and its constructor does nothing, so only the type of an instance can mean
 * anything.
 */
package com.velmefen.market.support.event;

/**
 * 刷新下绑定的银行卡
 */

public class RefleshBindBank {


    public RefleshBindBank() {
    }
}
