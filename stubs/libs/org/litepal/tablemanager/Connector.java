/*
 * Stand-in for the LitePal ORM: opens the database named in assets/litepal.xml
 * (<dbname value>, <version value>, <list><mapping class>) and creates one table per mapped class;
 * a new version drops and recreates the tables.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.TableMapper;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Connector {
    private static Context context;
    private static SQLiteOpenHelper helper;

    /**
     * 由 LitePal.initialize 调用；换了 Context 就重新打开
     */
    public static synchronized void init(Context ctx) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) has not been called");
            }
            helper = open(context);
        }
        return helper.getWritableDatabase();
    }

    private static SQLiteOpenHelper open(Context ctx) {
        String name = null;
        int version = 1;
        final List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Only dbname, version and mapping are read in this stub; other litepal.xml settings
            // that LitePal honours, such as cases and storage, are ignored.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    name = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if ("mapping".equals(parser.getName())) {
                    classes.add(Class.forName(parser.getAttributeValue(null, "class")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (name == null) {
            throw new IllegalStateException("assets/litepal.xml has no dbname");
        }
        return new SQLiteOpenHelper(ctx, name.endsWith(".db") ? name : name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> c : classes) {
                    StringBuilder sql = new StringBuilder("create table ").append(TableMapper.table(c))
                            .append(" (id integer primary key autoincrement");
                    for (Field field : TableMapper.columns(c)) {
                        sql.append(", ").append(field.getName())
                                .append(field.getType() == String.class ? " text" : " integer");
                    }
                    db.execSQL(sql.append(")").toString());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A new version drops every mapped table and creates it again, so all stored rows
                // are lost; LitePal instead alters the existing tables to match the classes and
                // keeps their data.
                for (Class<?> c : classes) {
                    db.execSQL("drop table if exists " + TableMapper.table(c));
                }
                onCreate(db);
            }
        };
    }
}
