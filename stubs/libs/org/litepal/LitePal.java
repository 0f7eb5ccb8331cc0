/*
 * Stand-in for the LitePal ORM: a small reflection mapper of String/int/long/boolean fields onto
 * SQLite, one table per class listed in assets/litepal.xml (see tablemanager.Connector).
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.TableMapper;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;
import org.litepal.tablemanager.Connector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class LitePal {

    /**
     * 在 Application.onCreate 里调用一次
     */
    public static void initialize(Context context) {
        Connector.init(context);
    }

    /**
     * conditions[0] 是 where 子句（如 "type = ?"），其余是它的参数
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * 不传 ids 时返回表中所有行
     */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return TableMapper.find(modelClass, null);
        }
        StringBuilder where = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "" : ",").append(ids[i]);
        }
        return TableMapper.find(modelClass, new String[]{where.append(")").toString()});
    }

    /**
     * 在后台线程里一个事务中保存全部；回调在主线程
     */
    public static <T extends LitePalSupport> SaveExecutor saveAllAsync(final Collection<T> collection) {
        final List<T> copy = new ArrayList<>(collection);
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TableMapper.saveAll(copy);
            }
        });
    }

    /**
     * 后台删除满足条件的行（不带条件则删除全部），回调在主线程给出删除行数
     */
    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return TableMapper.delete(modelClass, conditions);
            }
        });
    }
}
