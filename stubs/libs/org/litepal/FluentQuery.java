/*
 * Stand-in for the LitePal ORM: the query LitePal.where(...) returns.
 */
package org.litepal;

import org.litepal.crud.TableMapper;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return TableMapper.find(modelClass, conditions);
    }
}
