/*
 * A KeyedCollection, and so a Hashtable, whose only addition is synchronizedTable, which returns
 * its argument itself rather than a wrapper.
 */
package com.aspose.omr.collections2;

/**
 * Untyped hash table of keys to values; see {@link Hashtable}.
 */
public class SchemaTable extends KeyedCollection {
    public SchemaTable() {
    }

    /**
     * The table itself: every table already serializes access through its lock.
     */
    public static SchemaTable synchronizedTable(SchemaTable table) {
        return table;
    }
}
