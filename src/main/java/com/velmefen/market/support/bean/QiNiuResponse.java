/*
 * Carries an upload token and an access domain inside one nested DataBean, next to the
 * BaseResponse fields.
 */
package com.velmefen.market.support.bean;

/**
 * 七牛上传凭证与访问域名
 */
public class QiNiuResponse extends BaseResponse {

    /**
     * Null until setData runs, so check it before reading the token or the domain.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String token;
        private String domain;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
    }
}
