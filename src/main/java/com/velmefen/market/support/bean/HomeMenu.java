/*
 * Describes one home-screen grid cell as an id, a display name and an int icon resource, filled
 * either by the full constructor or by setters after the empty one.
 */
package com.velmefen.market.support.bean;

/**
 * 首页功能格子；res 为图标资源 id
 */
public class HomeMenu {

    /**
     * Left at 0 when the empty constructor is used and setId is not called.
     */
    private int id;
    private String name;
    private int res;

    public HomeMenu() {
    }

    public HomeMenu(int id, String name, int res) {
        this.id = id;
        this.name = name;
        this.res = res;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
