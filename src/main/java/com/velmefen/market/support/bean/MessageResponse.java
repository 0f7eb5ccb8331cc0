/*
 * Holds one message list entry, filled either by the five-argument constructor or by setters after
 * the empty one; unlike the other Response classes here it does not extend BaseResponse and wraps
 * no data field.
 */
package com.velmefen.market.support.bean;

/**
 * 消息列表的一项；res 为图标资源 id
 */
public class MessageResponse {

    private int id;
    private String title;
    /**
     * time is free text; it is not parsed, compared or ordered here.
     */
    private String time;
    private String content;
    /**
     * Stays 0 when the empty constructor is used and no setter follows.
     */
    private int res;

    public MessageResponse() {
    }

    public MessageResponse(int id, String title, String time, String content, int res) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.content = content;
        this.res = res;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
