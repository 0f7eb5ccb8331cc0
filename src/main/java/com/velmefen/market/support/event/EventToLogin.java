/*
 * Has no fields and an empty constructor, so every instance is alike; only its type carries
 * meaning.
 */
package com.velmefen.market.support.event;

/**
 * 前去登录
 */

public class EventToLogin {

    public EventToLogin() {

    }

}
