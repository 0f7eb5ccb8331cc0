/*
 * Request body for submitted materials: unlike the reply beans, it does not extend BaseResponse,
 * and it wraps a list of MediaInfoBean entries, each pairing a type String with a url;
 * DeliveryItem reuses MediaInfoBean for its photo and video list.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 提交的资料列表
 */
public class BuyerMaterial {

    private List<MediaInfoBean> mediaInfo;

    public List<MediaInfoBean> getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(List<MediaInfoBean> mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public static class MediaInfoBean {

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
}
