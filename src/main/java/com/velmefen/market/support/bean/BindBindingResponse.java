/*
 * Card-binding details for an order: the reply wraps one DataBean rather than a list, holding the
 * customer's int id alongside name, ID card, mobile, bank name and card number as plain Strings.
 */
package com.velmefen.market.support.bean;

/**
 * 订单的绑卡信息
 */
public class BindBindingResponse extends BaseResponse {

    /**
     * A single object, not a list; null unless assigned.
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
         * An int, so an absent value reads as 0 rather than null, unlike the String fields below.
         */
        private int customerId;
        private String name;
        private String idCard;
        private String mobile;
        private String bankName;
        /**
         * Kept as a String, so leading zeros and digit runs longer than any numeric type survive
         * unchanged.
         */
        private String bankCardNo;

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

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }
    }
}
