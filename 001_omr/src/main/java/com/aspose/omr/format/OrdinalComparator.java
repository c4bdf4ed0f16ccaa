/*
 * Singleton comparator that casts both arguments to String and orders them with
 * StringHelper.compareOrdinal; a non-String argument fails the cast.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.StringHelper;

import java.util.Comparator;

public class OrdinalComparator implements Comparator {
    private OrdinalComparator() {
    }

    public static final Comparator INSTANCE = new OrdinalComparator();

    @Override
    public final int compare(Object objectA, Object objectB) {
        String a = (String) objectA;
        String b = (String) objectB;
        return StringHelper.compareOrdinal(a, b);
    }
}
