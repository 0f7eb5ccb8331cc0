/*
 * Delivery details for one order: data is a single DataBean with the car name, a staff String, a
 * nested CarInfoBean and two lists, one of photo or video items and one of GPS devices.
 * CarInfoBean groups the vehicle's identifiers, registration, owner, colour and invoice with the
 * shangye and jiaoqiang groups, each a company with start and end, plus a staffId. DeliveryItem
 * reuses CarInfoBean, so the same type serves both the fetched and the submitted form. Every field
 * in these classes is a String, so dates and prices stay as text with no parsing here.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 订单的交车信息
 */
public class DeliveryIdResponse extends BaseResponse {

    /**
     * A single object, null unless assigned.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String carName;
        /**
         * Text, while CarInfoBean has its own staffId; this bean does not tie the two together.
         */
        private String staff;
        /**
         * A shared type: DeliveryItem holds the same CarInfoBean class, so any field change here
         * also changes what DeliveryItem carries.
         */
        private CarInfoBean carInfo;
        /**
         * Null unless assigned; PhotoVideosBean has the same two fields as
         * BuyerMaterial.MediaInfoBean but is a separate class, so items must be copied field by
         * field to move between them.
         */
        private List<PhotoVideosBean> photoVideos;
        /**
         * Null unless assigned; entries may mix GPS kinds, told apart by each entry's type.
         */
        private List<GpsListBean> gpsList;

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getStaff() {
            return staff;
        }

        public void setStaff(String staff) {
            this.staff = staff;
        }

        public CarInfoBean getCarInfo() {
            return carInfo;
        }

        public void setCarInfo(CarInfoBean carInfo) {
            this.carInfo = carInfo;
        }

        public List<PhotoVideosBean> getPhotoVideos() {
            return photoVideos;
        }

        public void setPhotoVideos(List<PhotoVideosBean> photoVideos) {
            this.photoVideos = photoVideos;
        }

        public List<GpsListBean> getGpsList() {
            return gpsList;
        }

        public void setGpsList(List<GpsListBean> gpsList) {
            this.gpsList = gpsList;
        }

        /**
         * Every field is a String, so no value defaults to 0 and each may be null when unset.
         */
        public static class CarInfoBean {

            private String frameNumber;
            private String engineNumber;
            private String plateNumber;
            /**
             * registDate and registerDate are separate fields with separate accessors; setting one
             * leaves the other unchanged.
             */
            private String registDate;
            private String registerDate;
            private String owner;
            private String colour;
            private String invoiceDate;
            /**
             * Price kept as text; any arithmetic needs parsing first, and a null or blank value
             * throws when parsed as a number.
             */
            private String invoicePrice;
            /**
             * The shangye group: company plus start and end, each a free String with no check that
             * start comes before end.
             */
            private String shangyeCompany;
            private String shangyeStart;
            private String shangyeEnd;
            private String jiaoqiangCompany;
            /**
             * The jiaoqiang group, laid out the same way as the shangye fields above.
             */
            private String jiaoqiangStart;
            private String jiaoqiangEnd;
            /**
             * Held as text, unlike the int customerId used in other beans here.
             */
            private String staffId;

            public String getFrameNumber() {
                return frameNumber;
            }

            public void setFrameNumber(String frameNumber) {
                this.frameNumber = frameNumber;
            }

            public String getEngineNumber() {
                return engineNumber;
            }

            public void setEngineNumber(String engineNumber) {
                this.engineNumber = engineNumber;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

            public void setPlateNumber(String plateNumber) {
                this.plateNumber = plateNumber;
            }

            public String getRegistDate() {
                return registDate;
            }

            public void setRegistDate(String registDate) {
                this.registDate = registDate;
            }

            public String getRegisterDate() {
                return registerDate;
            }

            public void setRegisterDate(String registerDate) {
                this.registerDate = registerDate;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public String getColour() {
                return colour;
            }

            public void setColour(String colour) {
                this.colour = colour;
            }

            public String getInvoiceDate() {
                return invoiceDate;
            }

            public void setInvoiceDate(String invoiceDate) {
                this.invoiceDate = invoiceDate;
            }

            public String getInvoicePrice() {
                return invoicePrice;
            }

            public void setInvoicePrice(String invoicePrice) {
                this.invoicePrice = invoicePrice;
            }

            public String getShangyeCompany() {
                return shangyeCompany;
            }

            public void setShangyeCompany(String shangyeCompany) {
                this.shangyeCompany = shangyeCompany;
            }

            public String getShangyeStart() {
                return shangyeStart;
            }

            public void setShangyeStart(String shangyeStart) {
                this.shangyeStart = shangyeStart;
            }

            public String getShangyeEnd() {
                return shangyeEnd;
            }

            public void setShangyeEnd(String shangyeEnd) {
                this.shangyeEnd = shangyeEnd;
            }

            public String getJiaoqiangCompany() {
                return jiaoqiangCompany;
            }

            public void setJiaoqiangCompany(String jiaoqiangCompany) {
                this.jiaoqiangCompany = jiaoqiangCompany;
            }

            public String getJiaoqiangStart() {
                return jiaoqiangStart;
            }

            public void setJiaoqiangStart(String jiaoqiangStart) {
                this.jiaoqiangStart = jiaoqiangStart;
            }

            public String getJiaoqiangEnd() {
                return jiaoqiangEnd;
            }

            public void setJiaoqiangEnd(String jiaoqiangEnd) {
                this.jiaoqiangEnd = jiaoqiangEnd;
            }

            public String getStaffId() {
                return staffId;
            }

            public void setStaffId(String staffId) {
                this.staffId = staffId;
            }
        }

        /**
         * Pairs a type String with a url; no fixed set of type values is enforced.
         */
        public static class PhotoVideosBean {

            private String type;
            private String url;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * type 为 "1" 时是有线 GPS
         */
        public static class GpsListBean {

            /**
             * A String, so checks must compare the text with equals, not as a number.
             */
            private String type;
            private String company;
            /**
             * The device number as text, so leading zeros are kept.
             */
            private String no;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getNo() {
                return no;
            }

            public void setNo(String no) {
                this.no = no;
            }
        }
    }
}
