/*
 * Base for expressions that produce nodes. Subclasses implement only evaluateNodeSet, and the
 * generic evaluate and the result type are fixed here.
 */
package com.aspose.omr.internal;

/**
 * An expression whose value is a node set.
 */
abstract class NodeSetExpression extends Expression {
    @Override
    public abstract NodeIterator evaluateNodeSet(NodeIterator source);

    @Override
    public Object evaluate(NodeIterator source) {
        // The generic evaluate returns the iterator itself, not a list built from it.
        return evaluateNodeSet(source);
    }

    @Override
    public int getResultType(NodeIterator source) {
        // The result type is the constant 3, whatever the source.
        return 3;
    }
}
