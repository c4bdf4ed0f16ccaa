/*
 * Holds the left and right operands for subclasses; isConstant is true only when both operands are
 * constant.
 */
package com.aspose.omr.internal;

/**
 * An expression of two operands.
 */
abstract class BinaryExpression extends Expression {
    protected Expression left;
    protected Expression right;

    public BinaryExpression(Expression left, Expression right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean isConstant() {
        return left.isConstant() && right.isConstant();
    }
}
