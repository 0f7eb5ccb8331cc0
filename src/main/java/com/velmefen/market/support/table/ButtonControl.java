/*
 * LitePal table row for one flattened permission entry. Only name has a getter, so the other
 * columns are filled through the four-argument constructor.
 */
package com.velmefen.market.support.table;

import org.litepal.crud.LitePalSupport;

/**
 * 登录返回的权限树拍平后的一行：控件 tag、所在页面（父节点 tag）、名称、类型
 */
public class ButtonControl extends LitePalSupport {
    private String tag;
    private String activityName;
    private String name;
    private String type;

    /**
     * No-argument constructor that LitePal uses to create rows when it reads them back.
     */
    public ButtonControl() {
    }

    public ButtonControl(String tag, String activityName, String name, String type) {
        this.tag = tag;
        this.activityName = activityName;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }
}
