/*
 * Holds dictionary entries of every category in one flat list of DataBean rows, and callers filter
 * on parent to get one category's code/name pairs.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 字典资源：parent 为字典类别
 */
public class SalesResourceResponse extends BaseResponse {

    /**
     * Null until setData is called, so check it before filtering.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * parent is the only field that separates categories, because entries of all categories
         * share this one list.
         */
        private String parent;
        private String code;
        private String codeName;

        public String getParent() {
            return parent;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCodeName() {
            return codeName;
        }

        public void setCodeName(String codeName) {
            this.codeName = codeName;
        }
    }
}
