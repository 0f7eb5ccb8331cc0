/*
 * Stand-in for the LitePal ORM: maps the String/int/long/boolean fields a table class declares
 * onto columns of the same names (table = simple class name, key column "id").
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class TableMapper {

    private TableMapper() {
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /**
     * 参与映射的字段：该类自己声明的、非 static 非 transient 的 String/int/long/boolean 字段
     */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int mod = field.getModifiers();
            Class<?> type = field.getType();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                continue;
            }
            // Only String, int, long and boolean fields become columns in this stub. LitePal also
            // maps types such as float, double, short, char, Date and the boxed types. Fields of
            // those types get no column here and keep their default values after find.
            if (type == String.class || type == int.class || type == long.class || type == boolean.class) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * conditions 为空时查全部；conditions[0] 是 where 子句，其余为参数
     */
    public static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = where == null || conditions.length == 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        List<Field> fields = columns(modelClass);
        List<T> list = new ArrayList<>();
        Cursor cursor = Connector.getDatabase().query(table(modelClass), null, where, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T item = modelClass.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(item, cursor.getString(index));
                    } else if (type == int.class) {
                        field.setInt(item, cursor.getInt(index));
                    } else if (type == long.class) {
                        field.setLong(item, cursor.getLong(index));
                    } else {
                        field.setBoolean(item, cursor.getInt(index) != 0);
                    }
                }
                if (item instanceof LitePalSupport) {
                    ((LitePalSupport) item).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 一个事务里保存：已有 id 的更新，否则插入；任一失败则全部回滚并返回 false
     */
    public static boolean saveAll(Collection<? extends LitePalSupport> models) {
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            for (LitePalSupport model : models) {
                ContentValues values = new ContentValues();
                for (Field field : columns(model.getClass())) {
                    Object value = field.get(model);
                    if (value == null) {
                        values.putNull(field.getName());
                    } else if (value instanceof Boolean) {
                        values.put(field.getName(), (Boolean) value ? 1 : 0);
                    } else {
                        values.put(field.getName(), value.toString());
                    }
                }
                String table = table(model.getClass());
                if (model.baseObjId > 0
                        && db.update(table, values, "id = ?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
                    continue;
                }
                long id = db.insert(table, null, values);
                if (id == -1) {
                    return false;
                }
                model.baseObjId = id;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (IllegalAccessException e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public static int delete(Class<?> modelClass, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = where == null || conditions.length == 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        // where 为 null 时 delete 返回 0，用 "1" 才能拿到删除行数
        return Connector.getDatabase().delete(table(modelClass), where == null ? "1" : where, args);
    }
}
