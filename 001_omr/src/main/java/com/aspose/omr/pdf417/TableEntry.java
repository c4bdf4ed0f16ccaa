/*
 * Pairs an integer code with its symbol; both fields are final.
 */
package com.aspose.omr.pdf417;

public class TableEntry {
    public final int code;
    public final String symbol;

    public TableEntry(int code, String symbol) {
        this.code = code;
        this.symbol = symbol;
    }
}
