/*
 * Holds one customer's details: data is a single DataBean, not a list, and all eleven of its
 * fields are Strings, including the car id and the level, so none of them defaults to 0 and any
 * may be null when unset.
 */
package com.velmefen.market.support.bean;

/**
 * 客户详情，代码类字段按字典取名称
 */
public class CustomerDetailResponse extends BaseResponse {

    /**
     * Null unless assigned; callers should check it before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a String, so leading zeros or a plus sign are preserved; no format check is done
         * here.
         */
        private String mobile;
        private String name;
        private String infoChannel;
        /**
         * A String, not an enum, so any value set is kept unchanged.
         */
        private String sex;
        private String weChatNo;
        private String communicationMode;
        /**
         * A free String with no format enforced here.
         */
        private String communicationTime;
        /**
         * The car id is a String here, while CarResponse.DataBean uses an int id, so matching the
         * two needs a conversion.
         */
        private String intentionCarId;
        /**
         * Carried alongside intentionCarId; this bean does not check that the two agree.
         */
        private String carName;
        private String customerLevel;
        /**
         * No length or content check is done by this bean.
         */
        private String remark;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfoChannel() {
            return infoChannel;
        }

        public void setInfoChannel(String infoChannel) {
            this.infoChannel = infoChannel;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getWeChatNo() {
            return weChatNo;
        }

        public void setWeChatNo(String weChatNo) {
            this.weChatNo = weChatNo;
        }

        public String getCommunicationMode() {
            return communicationMode;
        }

        public void setCommunicationMode(String communicationMode) {
            this.communicationMode = communicationMode;
        }

        public String getCommunicationTime() {
            return communicationTime;
        }

        public void setCommunicationTime(String communicationTime) {
            this.communicationTime = communicationTime;
        }

        public String getIntentionCarId() {
            return intentionCarId;
        }

        public void setIntentionCarId(String intentionCarId) {
            this.intentionCarId = intentionCarId;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getCustomerLevel() {
            return customerLevel;
        }

        public void setCustomerLevel(String customerLevel) {
            this.customerLevel = customerLevel;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
