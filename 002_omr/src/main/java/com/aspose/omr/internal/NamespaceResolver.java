/*
 * A separate one-method prefix resolver, unrelated by type to NamespaceLookup.
 */
package com.aspose.omr.internal;

/**
 * Resolves a namespace prefix to the namespace URI bound to it in scope.
 */
interface NamespaceResolver {
    String lookupNamespace(String prefix);
}
