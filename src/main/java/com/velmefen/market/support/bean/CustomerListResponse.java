/*
 * List reply: each DataBean carries the customer's int id, name, mobile, creation time, level and
 * the assigned salesman's name and user id. The select flag lives on each entry, so checked state
 * is kept on the same objects the list shows.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 我的客户 / 门店客户列表
 */
public class CustomerListResponse extends BaseResponse {

    /**
     * Null unless assigned; entries are mutable, so toggling select changes the same object any
     * other holder sees.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * select 只在本地用于勾选，不来自接口
     */
    public static class DataBean {

        private int customerId;
        private String name;
        private String mobile;
        /**
         * A plain String; no date parsing happens in this bean.
         */
        private String createTime;
        private String customerLevel;
        private String salesmanName;
        /**
         * The salesman's id is text while customerId is an int; code that passes it on must keep
         * that type.
         */
        private String salesmanUserId;
        /**
         * Defaults to false, so a freshly built entry starts unticked.
         */
        private boolean select;

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCustomerLevel() {
            return customerLevel;
        }

        public void setCustomerLevel(String customerLevel) {
            this.customerLevel = customerLevel;
        }

        public String getSalesmanName() {
            return salesmanName;
        }

        public void setSalesmanName(String salesmanName) {
            this.salesmanName = salesmanName;
        }

        public String getSalesmanUserId() {
            return salesmanUserId;
        }

        public void setSalesmanUserId(String salesmanUserId) {
            this.salesmanUserId = salesmanUserId;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
