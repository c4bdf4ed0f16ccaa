/*
 * Gives a one-node iterator whose position is 0 before the node and 1 on it. moveNext succeeds
 * only from 0, and count is 1 in either state.
 */
package com.aspose.omr.formula;

import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeIterator;

/**
 * Iterates over one node. Built as moved, it already stands on that node.
 */
public class SingletonIterator extends XPathNodeIterator
{
	private final XPathNavigator node;
	private int position;

	public SingletonIterator(XPathNavigator node, boolean moved)
	{
		this.node = node;
		this.position = moved ? 1 : 0;
	}

	@Override
	public boolean moveNext()
	{
		if (position != 0)
			return false;
		position = 1;
		return true;
	}

	@Override
	public XPathNavigator current()
	{
		return node;
	}

	@Override
	public int getPosition()
	{
		return position;
	}

	@Override
	public int count()
	{
		return 1;
	}

	@Override
	public XPathNodeIterator copy()
	{
		// The copy shares the same navigator object and keeps the moved state, so a copy of an
		// iterator that has already moved yields nothing more.
		return new SingletonIterator(node, position != 0);
	}
}
