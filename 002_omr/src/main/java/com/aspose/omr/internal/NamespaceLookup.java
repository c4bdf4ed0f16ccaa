/*
 * A one-method prefix resolver that NamespaceContext builds on for XPath.
 */
package com.aspose.omr.internal;

/**
 * Resolves a namespace prefix to its namespace URI, or null when the prefix is not bound.
 */
interface NamespaceLookup {
    String lookup(String prefix);
}
