/*
 * Response type that adds one nested DataBean record to what BaseResponse holds. DataBean is a
 * flat set of fields, each read and written through its own getter and setter with no checks or
 * conversion, so any value set is returned unchanged.
 */
package com.velmefen.market.support.bean;

public class CustomIsExistsResponse extends BaseResponse {


    /**
     * Stays null until setData runs, so code reading DataBean fields through getData needs a null
     * check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer response instance and attached later
     * through setData.
     */
    public static class DataBean {

        /**
         * The int fields default to 0 when never set, so the getters alone cannot tell a 0 that
         * was set from a value that was never filled in.
         */
        private int activityId;
        private int infoChannel;
        private int intentionCarId;
        private int sex;
        /**
         * String fields default to null, not to an empty string, when never set.
         */
        private String mobile;
        private String name;
        private int customerId;
        private int operateAuth;
        /**
         * java.lang.String is the same type as the plain String used for mobile and name.
         */
        private java.lang.String communicationTime;
        private java.lang.String weChatNo;
        private java.lang.String remark;
        private int communicationMode;
        private int customerLevel;

        /**
         * None of the getters or setters holds logic: a value set is read back exactly, including
         * 0 or null.
         */
        public int getOperateAuth() {
            return operateAuth;
        }

        public void setOperateAuth(int operateAuth) {
            this.operateAuth = operateAuth;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public int getInfoChannel() {
            return infoChannel;
        }

        public void setInfoChannel(int infoChannel) {
            this.infoChannel = infoChannel;
        }

        public int getIntentionCarId() {
            return intentionCarId;
        }

        public void setIntentionCarId(int intentionCarId) {
            this.intentionCarId = intentionCarId;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public java.lang.String getMobile() {
            return mobile;
        }

        public void setMobile(java.lang.String mobile) {
            this.mobile = mobile;
        }

        public java.lang.String getName() {
            return name;
        }

        public void setName(java.lang.String name) {
            this.name = name;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public java.lang.String getCommunicationTime() {
            return communicationTime;
        }

        public void setCommunicationTime(java.lang.String communicationTime) {
            this.communicationTime = communicationTime;
        }

        public java.lang.String getWeChatNo() {
            return weChatNo;
        }

        public void setWeChatNo(java.lang.String weChatNo) {
            this.weChatNo = weChatNo;
        }

        public java.lang.String getRemark() {
            return remark;
        }

        public void setRemark(java.lang.String remark) {
            this.remark = remark;
        }

        public int getCommunicationMode() {
            return communicationMode;
        }

        public void setCommunicationMode(int communicationMode) {
            this.communicationMode = communicationMode;
        }

        public int getCustomerLevel() {
            return customerLevel;
        }

        public void setCustomerLevel(int customerLevel) {
            this.customerLevel = customerLevel;
        }
    }
}
