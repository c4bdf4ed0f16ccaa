/*
 * Holds one shared comparer built as a ComparerAdapter with a null argument; the private
 * constructor prevents instances.
 */
package com.aspose.omr.collections2;

import java.util.Comparator;

/**
 * Shared comparers.
 */
public final class ComparatorDefaults {
    /**
     * Orders by the values' natural order (Comparable); null orders first.
     */
    public static final Comparator DEFAULT = new ComparerAdapter(null);

    private ComparatorDefaults() {
    }
}
