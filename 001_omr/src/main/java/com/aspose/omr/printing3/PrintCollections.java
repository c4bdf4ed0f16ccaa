/*
 * Null-tolerant emptiness checks for standard collections, the ICollection type and arrays of
 * print Sides values, each treating a null reference as having no elements.
 */
package com.aspose.omr.printing3;

import com.aspose.omr.collections2.ICollection;

import java.util.Collection;

import javax.print.attribute.standard.Sides;

public class PrintCollections {
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() < 1;
    }

    public static boolean isEmpty(ICollection collection) {
        return collection == null || collection.size() < 1;
    }

    /**
     * Exact negation of the ICollection isEmpty overload, so a null collection gives false here.
     */
    public static boolean isNotEmpty(ICollection collection) {
        return collection != null && collection.size() > 0;
    }

    public static boolean isEmpty(Sides[] array) {
        return array == null || array.length < 1;
    }
}
