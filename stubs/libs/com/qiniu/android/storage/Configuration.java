/*
 * Stand-in for the Qiniu upload SDK: upload settings (timeouts in seconds).
 */
package com.qiniu.android.storage;

public class Configuration {
    final int connectTimeout;
    final int responseTimeout;

    private Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    public static class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 60;

        /**
         * 上传地址由系统属性 qiniu.upload.url 决定，这里不起作用
         */
        public Builder useHttps(boolean useHttps) {
            return this;
        }

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
