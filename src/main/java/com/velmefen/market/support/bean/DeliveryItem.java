/*
 * Submission body for delivery data: it pairs an order id String with the CarInfoBean type from
 * DeliveryIdResponse and a list of BuyerMaterial.MediaInfoBean entries, so fetched PhotoVideosBean
 * items must be converted before they fit here.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 提交的交车信息
 */
public class DeliveryItem {

    private String orderId;
    private DeliveryIdResponse.DataBean.CarInfoBean carInfo;
    private List<BuyerMaterial.MediaInfoBean> photoVideos;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public DeliveryIdResponse.DataBean.CarInfoBean getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(DeliveryIdResponse.DataBean.CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public List<BuyerMaterial.MediaInfoBean> getPhotoVideos() {
        return photoVideos;
    }

    public void setPhotoVideos(List<BuyerMaterial.MediaInfoBean> photoVideos) {
        this.photoVideos = photoVideos;
    }
}
