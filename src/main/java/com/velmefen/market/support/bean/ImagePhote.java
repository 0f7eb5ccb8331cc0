/*
 * Only serves as a holder for the nested PhotoListBean, which pairs one image string with a side
 * string; the outer class itself has no fields or methods.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 识别用的图片
 */
public class ImagePhote {

    /**
     * img 为 base64，side 为正反面
     */
    public static class PhotoListBean {

        private String img;
        private String side;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSide() {
            return side;
        }

        public void setSide(String side) {
            this.side = side;
        }
    }
}
