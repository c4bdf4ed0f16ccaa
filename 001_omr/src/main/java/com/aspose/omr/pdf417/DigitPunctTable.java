/*
 * Maps numeric codes to digits, punctuation and control characters. Codes 0 to 9 give the digits,
 * 10 to 24 give symbols including carriage return (11) and tab (12), and 26 gives a space. Entries
 * are added once in the constructor and searched linearly by lookup.
 */
package com.aspose.omr.pdf417;

import java.util.ArrayList;
import java.util.List;

public class DigitPunctTable {
    private final List<TableEntry> entries;

    public DigitPunctTable() {
        this.entries = new ArrayList<>();

        this.entries.add(new TableEntry(0, "0"));
        this.entries.add(new TableEntry(1, "1"));
        this.entries.add(new TableEntry(2, "2"));
        this.entries.add(new TableEntry(3, "3"));
        this.entries.add(new TableEntry(4, "4"));
        this.entries.add(new TableEntry(5, "5"));
        this.entries.add(new TableEntry(6, "6"));
        this.entries.add(new TableEntry(7, "7"));
        this.entries.add(new TableEntry(8, "8"));
        this.entries.add(new TableEntry(9, "9"));
        this.entries.add(new TableEntry(10, "&"));
        this.entries.add(new TableEntry(11, "\r"));
        this.entries.add(new TableEntry(12, "\t"));
        this.entries.add(new TableEntry(13, ","));
        this.entries.add(new TableEntry(14, ":"));
        this.entries.add(new TableEntry(15, "#"));
        this.entries.add(new TableEntry(16, "-"));
        this.entries.add(new TableEntry(17, "."));
        this.entries.add(new TableEntry(18, "$"));
        this.entries.add(new TableEntry(19, "/"));
        this.entries.add(new TableEntry(20, "+"));
        this.entries.add(new TableEntry(21, "%"));
        this.entries.add(new TableEntry(22, "*"));
        this.entries.add(new TableEntry(23, "="));
        this.entries.add(new TableEntry(24, "^"));
        // Code 25 has no entry, so lookup(25) returns null, just as codes outside 0 to 26 do.
        this.entries.add(new TableEntry(26, " "));
    }

    /**
     * Returns the symbol of the first entry with this code, or null when none matches.
     */
    public String lookup(int code) {
        for (TableEntry entry : this.entries) {
            if (entry.code == code) return entry.symbol;
        }
        return null;
    }
}
