/*
 * A Hashtable whose only addition, synchronizedTable, hands back the very table passed in and
 * creates no wrapper.
 */
package com.aspose.omr.collections2;

/**
 * Untyped hash table of keys to values; see {@link Hashtable}.
 */
public class TypeTable extends Hashtable {
    public TypeTable() {
    }

    /**
     * The table itself: every table already serializes access through its lock.
     */
    public static TypeTable synchronizedTable(TypeTable table) {
        return table;
    }
}
