/*
 * Base of compiled XPath expressions, joining evaluation with the NodeIterator it extends. The
 * defaults fit non-node-set expressions: setContext ignores its argument, nextNode yields nothing
 * and matchNode throws, so node-set subclasses override them. Cloning goes through copy, and
 * getTypeCode maps a runtime value to the result type codes.
 */
package com.aspose.omr.formula;

import com.aspose.omr.System.Xml.XmlWriter;
import com.aspose.omr.xpath.Errors;
import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeIterator;
import com.aspose.omr.xslt.XsltContext;

/**
 * A compiled XPath expression node. evaluate returns the value for a context; a node-set
 * expression returns itself and then yields its nodes through nextNode. Result types are 0 number,
 * 1 string, 2 boolean, 3 node-set, 4 navigator, 5 any.
 */
public abstract class Expression extends NodeIterator
{
	public abstract Object evaluate(XPathNodeIterator context);

	public abstract int getResultType();

	public abstract void writeXml(XmlWriter w);

	/**
	 * Binds variables and functions; expressions without either ignore it.
	 */
	public void setContext(XsltContext context)
	{
	}

	/**
	 * The next node of the last evaluation, or null when there is none.
	 */
	public XPathNavigator nextNode()
	{
		return null;
	}

	/**
	 * For a pattern, the context node from which node matches, or null when it does not match.
	 */
	public XPathNavigator matchNode(XPathNavigator node)
	{
		throw Errors.create("Expression must evaluate to a node-set.");
	}

	@Override
	public XPathNodeIterator cloneIterator()
	{
		return copy();
	}

	protected static Expression cloneExpression(Expression expression)
	{
		// A null expression clones to null, so optional operands can be copied without a check.
		return expression == null ? null : (Expression) expression.copy();
	}

	/**
	 * The result type code of a value.
	 */
	protected static int getTypeCode(Object value)
	{
		// Any Number, Integer as well as Double, counts as a number; null and unrecognised objects
		// give 5.
		if (value instanceof Number)
			return 0;
		if (value instanceof String)
			return 1;
		if (value instanceof Boolean)
			return 2;
		if (value instanceof XPathNodeIterator)
			return 3;
		if (value instanceof XPathNavigator)
			return 4;
		return 5;
	}
}
