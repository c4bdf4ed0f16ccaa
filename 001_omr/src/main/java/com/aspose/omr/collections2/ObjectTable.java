/*
 * A Hashtable whose deepClone is the inherited clone, cast to ObjectTable.
 */
package com.aspose.omr.collections2;

/**
 * Untyped hash table of keys to values; see {@link Hashtable}.
 */
public class ObjectTable extends Hashtable {
    public ObjectTable() {
    }

    @Override
    public ObjectTable deepClone() {
        return (ObjectTable) clone();
    }
}
