/*
 * Holds a list of question and answer pairs as the data of a response; the list is stored and
 * returned as the same reference, with no copying and no checks on its entries.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 常见问题
 */
public class HelpResponse extends BaseResponse {

    /**
     * Null until setData is called; each DataBean in it is one question with its answer.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
