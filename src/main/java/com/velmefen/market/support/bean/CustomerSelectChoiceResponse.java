/*
 * Holds a title together with a list of Choose options, each option carrying a code, a display
 * text and a selected flag. Both classes are filled through their constructors and changed
 * afterwards only through plain setters.
 */
package com.velmefen.market.support.bean;

import java.util.List;

public class CustomerSelectChoiceResponse {

    private String title;
    private List<Choose> bean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Choose> getBean() {
        return bean;
    }

    public void setBean(List<Choose> bean) {
        this.bean = bean;
    }

    public CustomerSelectChoiceResponse(String title, List<Choose> bean) {
        this.title = title;
        // Stores the list reference that was passed in, so later changes to that list show through
        // getBean.
        this.bean = bean;
    }

    public static class Choose {

        String code;
        String choice;

        public String getChoice() {
            return choice;
        }

        public void setChoice(String choice) {
            this.choice = choice;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Package-private like code and choice, so classes in the same package can read it
         * directly without the getter.
         */
        boolean isSelect;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Choose(String code, String choice, boolean isSelect) {
            this.code = code;
            this.choice = choice;
            this.isSelect = isSelect;
        }
    }



}
