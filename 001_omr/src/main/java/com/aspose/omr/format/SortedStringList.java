/*
 * Sorted list of strings. It is case-sensitive ordinal by default; passing false switches it to
 * CaseInsensitiveComparator.
 */
package com.aspose.omr.format;

import com.aspose.omr.collections5.SortedList;

public class SortedStringList extends SortedList {
    public SortedStringList() {
        this(true);
    }

    public SortedStringList(boolean caseSensitive) {
        super(caseSensitive ? OrdinalComparator.INSTANCE : CaseInsensitiveComparator.INSTANCE);
    }
}
