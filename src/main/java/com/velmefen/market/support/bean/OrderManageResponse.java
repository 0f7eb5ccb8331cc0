/*
 * Holds a parsed order-list reply: the BaseResponse fields plus a list of DataBean rows, one per
 * order. Each row is mostly display text; businessStatus is the only int, and requestTime and
 * statusCode arrive as plain strings, so any parsing or comparison is left to callers.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 订单列表；businessStatus：10 待上传合同，18 待交车，20 待绑卡
 */
public class OrderManageResponse extends BaseResponse {

    /**
     * Null until setData is called, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String orderId;
        /**
         * status and statusCode are separate strings, so code that branches on a status should
         * read the code field and not the display text.
         */
        private String status;
        private String statusCode;
        /**
         * Primitive int, so a row that never had it set reads as 0, which is not one of the codes
         * in the class comment.
         */
        private int businessStatus;
        private String buyerName;
        private String carInfo;
        private String carPhotoUrl;
        private String requestTime;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public int getBusinessStatus() {
            return businessStatus;
        }

        public void setBusinessStatus(int businessStatus) {
            this.businessStatus = businessStatus;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getCarInfo() {
            return carInfo;
        }

        public void setCarInfo(String carInfo) {
            this.carInfo = carInfo;
        }

        public String getCarPhotoUrl() {
            return carPhotoUrl;
        }

        public void setCarPhotoUrl(String carPhotoUrl) {
            this.carPhotoUrl = carPhotoUrl;
        }

        public String getRequestTime() {
            return requestTime;
        }

        public void setRequestTime(String requestTime) {
            this.requestTime = requestTime;
        }
    }
}
