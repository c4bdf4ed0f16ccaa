/*
 * Maps numeric codes to one-character strings: codes 0 to 25 give the capital letters A to Z in
 * order, and 26 gives a space. The constructor fills the table once, and lookup scans it linearly,
 * returning the first entry whose code matches.
 */
package com.aspose.omr.pdf417;

import java.util.ArrayList;
import java.util.List;

public class AlphaTable {
    /**
     * Code/symbol pairs in the order they were added. Codes are unique, so the first match in
     * lookup is the only match.
     */
    private final List<TableEntry> entries;

    public AlphaTable() {
        this.entries = new ArrayList<>();

        this.entries.add(new TableEntry(0, "A"));
        this.entries.add(new TableEntry(1, "B"));
        this.entries.add(new TableEntry(2, "C"));
        this.entries.add(new TableEntry(3, "D"));
        this.entries.add(new TableEntry(4, "E"));
        this.entries.add(new TableEntry(5, "F"));
        this.entries.add(new TableEntry(6, "G"));
        this.entries.add(new TableEntry(7, "H"));
        this.entries.add(new TableEntry(8, "I"));
        this.entries.add(new TableEntry(9, "J"));
        this.entries.add(new TableEntry(10, "K"));
        this.entries.add(new TableEntry(11, "L"));
        this.entries.add(new TableEntry(12, "M"));
        this.entries.add(new TableEntry(13, "N"));
        this.entries.add(new TableEntry(14, "O"));
        this.entries.add(new TableEntry(15, "P"));
        this.entries.add(new TableEntry(16, "Q"));
        this.entries.add(new TableEntry(17, "R"));
        this.entries.add(new TableEntry(18, "S"));
        this.entries.add(new TableEntry(19, "T"));
        this.entries.add(new TableEntry(20, "U"));
        this.entries.add(new TableEntry(21, "V"));
        this.entries.add(new TableEntry(22, "W"));
        this.entries.add(new TableEntry(23, "X"));
        this.entries.add(new TableEntry(24, "Y"));
        this.entries.add(new TableEntry(25, "Z"));
        this.entries.add(new TableEntry(26, " "));
    }

    /**
     * Returns null for any code with no entry, such as -1 or 27, so callers must check for null
     * rather than expect an exception.
     */
    public String lookup(int code) {
        for (TableEntry entry : this.entries) {
            if (entry.code == code) return entry.symbol;
        }
        return null;
    }
}
