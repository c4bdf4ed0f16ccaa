package com.aspose.omr.xslt;

/**
 * Variable binding, as returned by XsltContext.resolveVariable. It is evaluated against an
 * XsltContext.
 */
public interface XsltExpression {
    /// <summary>
    ///     Returns true if the value of the expression is constant.
    /// </summary>
    boolean isConstant();

    /// <summary>
    ///     Returns true if the value of the expression is a node set.
    /// </summary>
    boolean isNodeSet();

    /// <summary>
    ///     Returns the return type of the expression.
    /// </summary>
    int getReturnType();

    /// <summary>
    ///     Evaluates the expression given the specified context.
    /// </summary>
    Object evaluate(XsltContext context);
}
