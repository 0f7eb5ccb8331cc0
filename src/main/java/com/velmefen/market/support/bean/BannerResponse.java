/*
 * The outer class adds no fields beyond BaseResponse, and the nested DataBean carries a single int
 * id.
 */
package com.velmefen.market.support.bean;

/**
 * 首页轮播图
 */
public class BannerResponse extends BaseResponse {

    /**
     * id 为图片资源 id
     */
    public static class DataBean {

        private int id;

        public DataBean() {
        }

        public DataBean(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
