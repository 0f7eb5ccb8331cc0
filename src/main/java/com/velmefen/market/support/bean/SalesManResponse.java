/*
 * Lists assignable staff as DataBean rows, each with an int id, a name and a department name, next
 * to the BaseResponse fields.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 可分配的销售顾问
 */
public class SalesManResponse extends BaseResponse {

    /**
     * Null until setData is called, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive int, so an id that was never set reads as 0 rather than null.
         */
        private int adminId;
        private String adminName;
        private String depName;

        public int getAdminId() {
            return adminId;
        }

        public void setAdminId(int adminId) {
            this.adminId = adminId;
        }

        public String getAdminName() {
            return adminName;
        }

        public void setAdminName(String adminName) {
            this.adminName = adminName;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }
    }
}
