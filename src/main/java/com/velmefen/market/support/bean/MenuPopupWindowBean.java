/*
 * Holds one popup menu row, built in one step through the only constructor, which needs all three
 * values; setters can change them afterwards.
 */
package com.velmefen.market.support.bean;

/**
 * 弹出菜单的一行：id、图标、名称
 */
public class MenuPopupWindowBean {
    /**
     * Not checked for uniqueness among rows.
     */
    private int id;
    private int icon;
    private String name;

    public MenuPopupWindowBean(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
