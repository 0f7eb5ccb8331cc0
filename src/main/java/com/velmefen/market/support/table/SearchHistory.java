/*
 * LitePal table row with setters only, so both fields are filled before saving and have no getters
 * here.
 */
package com.velmefen.market.support.table;

import org.litepal.crud.LitePalSupport;

/**
 * 搜索历史：关键字与搜索类型
 */
public class SearchHistory extends LitePalSupport {
    private String keyword;
    private String type;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(String type) {
        this.type = type;
    }
}
