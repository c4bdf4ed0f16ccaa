/*
 * Splits white-space lists after BuiltinDatatype has applied its white-space handling, and checks
 * text as a URI reference with java.net.URI.
 */
package com.aspose.omr.internal;

/**
 * Helpers for XML Schema values.
 */
final class XmlUtil {
    /** When set, types keep the ordering of the older schema rules. */
    static boolean compatibilityMode;

    private XmlUtil() {
    }

    /**
     * The items of a white-space separated list, without empty items.
     */
    static String[] splitList(String list) {
        String value = BuiltinDatatype.applyWhitespace(list, 2);
        // An empty value gives no items, since "".split(" ") would give one empty item.
        return value.length() == 0 ? new String[0] : value.split(" ");
    }

    /**
     * True when value is a URI reference, absolute or relative.
     */
    static boolean isValidAnyUri(String value) {
        try {
            // Spaces, which java.net.URI rejects, are escaped as %20 first, so "a b" passes.
            new java.net.URI(value.trim().replace(" ", "%20"));
            return true;
        } catch (java.net.URISyntaxException e) {
            return false;
        }
    }
}
