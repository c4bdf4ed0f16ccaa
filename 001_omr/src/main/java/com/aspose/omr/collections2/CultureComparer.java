/*
 * One shared stateless instance, returned by both getters, gives an order usable for sorting
 * mixed-case strings.
 */
package com.aspose.omr.collections2;

import java.util.Comparator;

/**
 * Orders strings without regard to case; other values by their natural order. null orders first.
 */
public class CultureComparer implements Comparator<Object> {
    private static final CultureComparer INSTANCE = new CultureComparer();

    public static CultureComparer getDefault() {
        return INSTANCE;
    }

    public static CultureComparer getInstance() {
        return INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (a instanceof String && b instanceof String) {
            // Ignoring case puts "apple" before "Banana", which plain compareTo reverses because
            // 'B' sorts before 'a'.
            return ((String) a).compareToIgnoreCase((String) b);
        }
        // Values that are not Comparable, or a String paired with another type, throw
        // ClassCastException.
        return ((Comparable<Object>) a).compareTo(b);
    }
}
