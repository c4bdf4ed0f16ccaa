/*
 * A single-method test applied to a navigator, with the namespace context passed alongside the
 * node.
 */
package com.aspose.omr.internal;

/**
 * A test of a node, in the namespace context of the expression that holds it.
 */
interface NodePredicate {
    boolean test(NamespaceContext context, AbstractNavigator node);
}
