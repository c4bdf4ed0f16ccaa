package com.aspose.omr.internal;

/**
 * The namespace bindings an XPath iterator resolves prefixes against.
 */
interface NamespaceContext extends NamespaceLookup {
}
