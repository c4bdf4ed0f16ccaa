/*
 * Resolves prefixes against fixed bindings only: xml, xmlns and the empty prefix. The
 * StringInterner interns the reserved URIs and is handed out through getFactory.
 */
package com.aspose.omr.internal;

/**
 * The namespace scope of a place in a document, over the name table its names are interned in.
 * The prefixes xml and xmlns, and the empty prefix, are bound everywhere.
 */
class NodeLocation {
    private final StringInterner factory;

    NodeLocation(StringInterner factory) {
        this.factory = factory;
    }

    public StringInterner getFactory() {
        return factory;
    }

    /**
     * The namespace URI bound to prefix, or null when it is not bound.
     */
    public String resolveNamespace(String prefix) {
        // Both reserved URIs go through the same table as the document's names. A null prefix
        // matches none of the tests and gives null.
        if ("xml".equals(prefix)) {
            return factory.intern("http://www.w3.org/XML/1998/namespace");
        }
        if ("xmlns".equals(prefix)) {
            return factory.intern("http://www.w3.org/2000/xmlns/");
        }
        // The empty prefix maps to the empty namespace, and any other prefix maps to null.
        return StringUtils.EMPTY.equals(prefix) ? StringUtils.EMPTY : null;
    }
}
