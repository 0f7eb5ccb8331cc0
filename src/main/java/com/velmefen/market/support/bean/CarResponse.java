/*
 * Model list reply: data holds one DataBean per model with id, name, brand, class, a cover image
 * URL, an array of image tags and three price figures. Guide price and down payment are doubles,
 * while the monthly payment is kept as a String, so the two kinds need different handling when
 * formatted or compared.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 车型列表，金额单位为元
 */
public class CarResponse extends BaseResponse {

    /**
     * Null unless assigned; one entry per model.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String brand;
        private String typeClass;
        private String imgUrl;
        /**
         * A plain array stored and returned by reference, so changes made through the getter's
         * result show up in the bean.
         */
        private String[] imgTagList;
        /**
         * Primitive doubles default to 0 when unset, so a zero price cannot be told apart from a
         * missing one.
         */
        private double guidePrice;
        private double downPaymentAmount;
        /**
         * Unlike the two amounts above, this is text held exactly as set, and it may be null.
         */
        private String monthlyPaymentAmount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getTypeClass() {
            return typeClass;
        }

        public void setTypeClass(String typeClass) {
            this.typeClass = typeClass;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String[] getImgTagList() {
            return imgTagList;
        }

        public void setImgTagList(String[] imgTagList) {
            this.imgTagList = imgTagList;
        }

        public double getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(double guidePrice) {
            this.guidePrice = guidePrice;
        }

        public double getDownPaymentAmount() {
            return downPaymentAmount;
        }

        public void setDownPaymentAmount(double downPaymentAmount) {
            this.downPaymentAmount = downPaymentAmount;
        }

        public String getMonthlyPaymentAmount() {
            return monthlyPaymentAmount;
        }

        public void setMonthlyPaymentAmount(String monthlyPaymentAmount) {
            this.monthlyPaymentAmount = monthlyPaymentAmount;
        }
    }
}
