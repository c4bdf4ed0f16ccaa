/*
 * Expressions produce an untyped Object from evaluate, and the typed helpers below convert that
 * one result rather than evaluating again. Numbers and booleans go through ValueConverter, while a
 * node set must already be a NodeIterator or the call throws. resultTypeOf maps a runtime value
 * back onto the same type codes that getResultType reports.
 */
package com.aspose.omr.internal;

/**
 * An XPath expression. Result types: 0 number, 1 string, 2 boolean, 3 node set, 4 navigator,
 * 5 known only after evaluation.
 */
abstract class Expression {
    public abstract Object evaluate(NodeIterator source);

    public abstract int getResultType(NodeIterator source);

    /**
     * The result type of an evaluated value.
     */
    static int resultTypeOf(Object value) {
        if (value instanceof Double) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 2;
        }
        if (value instanceof NodeIterator) {
            return 3;
        }
        if (value instanceof AbstractNavigator) {
            return 4;
        }
        // Strings and any class not tested above fall through to 1, so an unexpected value type is
        // reported as a string.
        return 1;
    }

    /**
     * True when the value does not depend on the context.
     */
    public boolean isConstant() {
        return false;
    }

    /**
     * The value of a constant expression as a number.
     */
    public double getConstantNumber() {
        // Passes null as the source, so this holds only for subclasses whose evaluate never reads
        // its context.
        return evaluateNumber(null);
    }

    public double evaluateNumber(NodeIterator source) {
        return ValueConverter.toNumber(evaluate(source));
    }

    public boolean evaluateBoolean(NodeIterator source) {
        return ValueConverter.toBoolean(evaluate(source));
    }

    public NodeIterator evaluateNodeSet(NodeIterator source) {
        Object value = evaluate(source);
        if (value instanceof NodeIterator) {
            return (NodeIterator) value;
        }
        throw new XPathException("Expression must evaluate to a node-set.");
    }
}
