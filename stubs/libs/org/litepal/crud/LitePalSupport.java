/*
 * Stand-in for the LitePal ORM: base class of the table classes; save() inserts the row, or
 * updates it when the object was saved or read before.
 */
package org.litepal.crud;

public class LitePalSupport {
    /**
     * 行 id，0 表示尚未保存
     */
    transient long baseObjId;

    public boolean save() {
        return TableMapper.saveAll(java.util.Collections.singletonList(this));
    }
}
