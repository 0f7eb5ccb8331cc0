/*
 * Wraps one boolean flag, set by the constructor and changeable later through its setter.
 */
package com.velmefen.market.support.event;

public class EventIsShow {

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public EventIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    private boolean isShow;
}
