/*
 * Maps numeric codes 0 to 28 to punctuation and control characters; the table is filled once in
 * the constructor and searched linearly by lookup. Codes 11 to 14, 16 to 19 and 22 give the same
 * symbols as DigitPunctTable, but 15 gives a line feed here where that table gives '#'.
 */
package com.aspose.omr.pdf417;

import java.util.ArrayList;
import java.util.List;

public class PunctTable {
    /**
     * Code/symbol pairs in ascending code order, with no gaps from 0 to 28.
     */
    private final List<TableEntry> entries;

    public PunctTable() {
        this.entries = new ArrayList<>();

        this.entries.add(new TableEntry(0, ";"));
        this.entries.add(new TableEntry(1, "<"));
        this.entries.add(new TableEntry(2, ">"));
        this.entries.add(new TableEntry(3, "@"));
        this.entries.add(new TableEntry(4, "["));
        this.entries.add(new TableEntry(5, "\\"));
        this.entries.add(new TableEntry(6, "]"));
        this.entries.add(new TableEntry(7, "_"));
        this.entries.add(new TableEntry(8, "`"));
        this.entries.add(new TableEntry(9, "~"));
        this.entries.add(new TableEntry(10, "!"));
        // Codes 11, 12 and 15 are control characters (carriage return, tab and line feed), not
        // printable marks.
        this.entries.add(new TableEntry(11, "\r"));
        this.entries.add(new TableEntry(12, "\t"));
        this.entries.add(new TableEntry(13, ","));
        this.entries.add(new TableEntry(14, ":"));
        this.entries.add(new TableEntry(15, "\n"));
        this.entries.add(new TableEntry(16, "-"));
        this.entries.add(new TableEntry(17, "."));
        this.entries.add(new TableEntry(18, "$"));
        this.entries.add(new TableEntry(19, "/"));
        this.entries.add(new TableEntry(20, "\""));
        this.entries.add(new TableEntry(21, "|"));
        this.entries.add(new TableEntry(22, "*"));
        this.entries.add(new TableEntry(23, "("));
        this.entries.add(new TableEntry(24, ")"));
        this.entries.add(new TableEntry(25, "?"));
        this.entries.add(new TableEntry(26, "{"));
        this.entries.add(new TableEntry(27, "}"));
        this.entries.add(new TableEntry(28, "'"));
    }

    /**
     * Returns null for any code outside 0 to 28. This table has no space entry.
     */
    public String lookup(int code) {
        for (TableEntry entry : this.entries) {
            if (entry.code == code) return entry.symbol;
        }
        return null;
    }
}
