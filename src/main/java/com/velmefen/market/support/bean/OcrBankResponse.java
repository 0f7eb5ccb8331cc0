/*
 * Wraps a bank-card recognition result as a data object holding the card number and the bank name,
 * both kept as Strings.
 */
package com.velmefen.market.support.bean;

/**
 * 银行卡识别结果
 */
public class OcrBankResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A String, so leading zeros survive; the accessors keep the underscore as getCard_num and
         * setCard_num.
         */
        private String card_num;
        private String bankName;

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
