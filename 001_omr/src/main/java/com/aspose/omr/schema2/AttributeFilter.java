/*
 * Recognises XDR schema references among namespace values.
 */
package com.aspose.omr.schema2;

/**
 * Tells XDR schema references among namespace declarations.
 */
public final class AttributeFilter {
    private static final String XDR_SCHEMA = "x-schema:";

    private AttributeFilter() {
    }

    /**
     * True for a namespace value of the form "x-schema:location", which names an XDR schema.
     */
    public static boolean accepts(String uri) {
        // The prefix alone is rejected, because at least one character must follow it. The match
        // is case-sensitive and null gives false.
        return uri != null && uri.length() > XDR_SCHEMA.length() && uri.startsWith(XDR_SCHEMA);
    }
}
