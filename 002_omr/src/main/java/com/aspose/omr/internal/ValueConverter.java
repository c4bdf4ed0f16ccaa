/*
 * Converts values to numbers and booleans by XPath rules. Double and Boolean values convert
 * directly, while node sets and navigators convert through their string value and anything else
 * through toString.
 */
package com.aspose.omr.internal;

/**
 * The XPath conversions of a value to a number or a boolean.
 */
final class ValueConverter {
    private ValueConverter() {
    }

    /**
     * XPath number(): optional white space, an optional minus, digits with an optional point;
     * anything else is NaN.
     */
    public static double toNumber(String value) {
        String s = value.trim();
        // " 12.5 " gives 12.5 and "-.5" gives -0.5, while "1e3", "+1" and "" give NaN.
        if (!s.matches("-?([0-9]+(\\.[0-9]*)?|\\.[0-9]+)")) {
            return Double.NaN;
        }
        // The pattern has already matched, so parseDouble cannot fail here.
        return Double.parseDouble(s);
    }

    public static double toNumber(Object value) {
        if (value instanceof Double) {
            return ((Double) value).doubleValue();
        }
        if (value instanceof Boolean) {
            // true converts to 1 and false to 0.
            return ((Boolean) value).booleanValue() ? 1 : 0;
        }
        return toNumber(toText(value));
    }

    /**
     * XPath boolean(): a number is true unless 0 or NaN, a string unless empty, a node set
     * unless empty.
     */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof Double) {
            double d = ((Double) value).doubleValue();
            return d != 0 && !Double.isNaN(d);
        }
        if (value instanceof NodeIterator) {
            // Tests whether a copy has a first node, so moveNext runs on the copy and not on the
            // given iterator.
            return ((NodeIterator) value).copy().moveNext();
        }
        if (value instanceof AbstractNavigator) {
            return true;
        }
        return value != null && value.toString().length() > 0;
    }

    private static String toText(Object value) {
        if (value instanceof NodeIterator) {
            NodeIteratorBase nodes = ((NodeIterator) value).copy();
            // A node set's string value is that of its first node, or empty when it has none.
            return nodes.moveNext() ? nodes.getCurrent().getValue() : StringUtils.EMPTY;
        }
        if (value instanceof NodeNavigator) {
            return ((NodeNavigator) value).getValue();
        }
        return value == null ? StringUtils.EMPTY : value.toString();
    }
}
