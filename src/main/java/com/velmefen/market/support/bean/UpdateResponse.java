/*
 * Wraps the update details in one ValuesBean, held under values rather than data, with a version
 * string, a download url, an int type and an app name.
 */
package com.velmefen.market.support.bean;

/**
 * 版本更新，内容在 values 里；type 为 10 时强制更新
 */
public class UpdateResponse extends BaseResponse {

    /**
     * Null until setValues is called, so check it before reading type.
     */
    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        /**
         * The version is a String, so it compares as text unless the caller parses it.
         */
        private String num;
        private String url;
        /**
         * Primitive int, so a type that was never set reads as 0, which is never the forced value
         * 10.
         */
        private int type;
        private String app_name;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }
    }
}
