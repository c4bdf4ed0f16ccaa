package com.aspose.omr.xslt;

import com.aspose.omr.xpath.XPathNavigator;

/**
 * Function binding, as returned by XsltContext.resolveFunction. Types are reported as int codes,
 * in the same form as XsltExpression.getReturnType.
 */
public interface XsltFunction
{

    /// <summary>
    ///     Returns the minimum number of arguments to the function.
    /// </summary>
    int getMinArgs();

    /// <summary>
    ///     Returns the maximum number of arguments to the function.
    /// </summary>
    int getMaxArgs();

    /// <summary>
    ///     Returns the return type for the function.
    /// </summary>
    int getReturnType();

    /// <summary>
    ///     Returns the types of the arguments to this function.
    /// </summary>
    int[]	getArgTypes();

    /// <summary>
    ///     Evaluates the function given the specified context and arguments.
    /// </summary>
    Object invoke(XsltContext xsltContext, Object[] args, XPathNavigator docContext);
}
