/*
 * Sets whitespaceMode to collapse for every atomic subclass.
 */
package com.aspose.omr.internal;

/**
 * A built-in atomic type; its lexical values are collapsed.
 */
abstract class AtomicDatatype extends BuiltinDatatype {
    protected AtomicDatatype() {
        whitespaceMode = 2;
    }
}
