/*
 * Immutable event arguments pairing an integer index with an arbitrary value. Both are fixed at
 * construction and exposed only through getters.
 */
package com.aspose.omr.background;

import com.aspose.omr.System.EventArgsBase;

public class IndexedValue extends EventArgsBase {
    private int index;
    private Object value;


    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public Object getValue() {
        return value;
    }
}
