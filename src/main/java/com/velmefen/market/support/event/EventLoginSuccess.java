/*
 * Event with a single class-name field, set only in the constructor, with no setter to change it
 * later.
 */
package com.velmefen.market.support.event;

/**
 * 重新登录成功，className 为弹出登录框的页面
 */
public class EventLoginSuccess {

    private String className;

    public EventLoginSuccess(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
