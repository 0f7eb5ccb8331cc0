/*
 * Row for a mixed list of headers and records; each constructor fills only the fields its row kind
 * uses and leaves the rest null.
 */
package com.velmefen.market.support.bean;

/**
 * 跟进记录列表的一行：headId 为 1 是日期标题，为 2 是记录
 */
public class FollowRecord {

    /**
     * Defaults to 0 with the no-argument constructor, which matches neither row kind until set.
     */
    private int headId;
    private String title;
    private String day;
    private String content;
    private String time;

    public FollowRecord() {
    }

    /**
     * Header-row form: sets headId and title only, so day, content and time stay null.
     */
    public FollowRecord(int headId, String title) {
        this.headId = headId;
        this.title = title;
    }

    /**
     * Record-row form: sets day, content and time, leaving title null.
     */
    public FollowRecord(int headId, String day, String content, String time) {
        this.headId = headId;
        this.day = day;
        this.content = content;
        this.time = time;
    }

    public int getHeadId() {
        return headId;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
