/*
 * Gives value-only expressions the iterator behaviour of an empty node sequence: moveNext is
 * always false, current null, position 0, and reset does nothing; the copy constructor copies
 * nothing, as this level holds no state.
 */
package com.aspose.omr.formula;

import com.aspose.omr.xpath.XPathNavigator;

/**
 * An expression whose value is a single number, string or boolean: it yields no nodes.
 */
public abstract class ExprNode extends Expression
{
	protected ExprNode()
	{
	}

	protected ExprNode(ExprNode other)
	{
	}

	@Override
	public boolean moveNext()
	{
		return false;
	}

	@Override
	public XPathNavigator current()
	{
		return null;
	}

	@Override
	public int getPosition()
	{
		return 0;
	}

	@Override
	public void reset()
	{
	}
}
