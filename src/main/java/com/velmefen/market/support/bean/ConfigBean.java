/*
 * Row model for a mixed list; the two-argument constructor fits title rows, which need only a
 * value, and the three-argument one fits item rows with name and value.
 */
package com.velmefen.market.support.bean;

/**
 * 车型配置列表的一行：type 为 1 是分组标题（显示 value），为 2 是配置项
 */
public class ConfigBean {

    /**
     * A plain int with no check; values other than 1 or 2 are accepted as set.
     */
    private int type;
    private String name;
    private String value;

    public ConfigBean() {
    }

    public ConfigBean(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public ConfigBean(int type, String name, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
