/*
 * Follow-up history reply: data is a list of entries, each a followTime String and a free-text
 * remark, with no parsing or ordering done in these classes.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 客户跟进记录
 */
public class FollowRecordResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * followTime 形如 yyyy-MM-dd HH:mm:ss
     */
    public static class DataBean {

        /**
         * Kept as text; splitting it at the single space gives the date part and the clock part.
         */
        private String followTime;
        private String remark;

        public String getFollowTime() {
            return followTime;
        }

        public void setFollowTime(String followTime) {
            this.followTime = followTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
