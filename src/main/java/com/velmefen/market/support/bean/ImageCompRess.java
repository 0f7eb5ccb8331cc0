/*
 * Carries one file for upload: a path, a type string, raw bytes and a base64 string, stored side
 * by side with nothing here keeping them in step.
 */
package com.velmefen.market.support.bean;

/**
 * 待上传的文件：url 为本地路径，bytes 为文件内容
 */
public class ImageCompRess {

    private String url;
    private String type;
    /**
     * getBytes and setBytes pass the array itself, not a copy, so a change made to it by either
     * side shows through the other.
     */
    private byte[] bytes;
    private String base64;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
