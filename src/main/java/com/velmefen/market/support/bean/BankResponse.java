/*
 * Holds the bank list reply: errcode and errmsg come from BaseResponse, and data carries one
 * DataBean per bank, each an int id with a display name.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 银行列表
 */
public class BankResponse extends BaseResponse {

    /**
     * Null unless assigned; code that iterates it must handle that case.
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
    }
}
