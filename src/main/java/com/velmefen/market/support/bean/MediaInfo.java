/*
 * Describes one cell of an image or video grid with five String fields set one at a time and read
 * back unchanged; there is no constructor taking values and no check on any field.
 */
package com.velmefen.market.support.bean;

/**
 * 图片/视频格子的一项
 * uiType：common 为普通图片，upload 为添加按钮；domian 为七牛域名
 */
public class MediaInfo {

    private String url;
    private String type;
    /**
     * status is a free String; no set of values is defined in this class.
     */
    private String status;
    private String uiType;
    /**
     * Kept separate from url; nothing here combines the two.
     */
    private String domian;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getDomian() {
        return domian;
    }

    public void setDomian(String domian) {
        this.domian = domian;
    }
}
