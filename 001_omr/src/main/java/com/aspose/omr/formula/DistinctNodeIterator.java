/*
 * Walks the nodes yielded by an Expression, counting each one in position and keeping its own
 * clone of the latest node as current. The copy constructor clones both that node and the source,
 * so a cloned iterator advances on its own; reset rewinds the source and zeroes the count.
 */
package com.aspose.omr.formula;

import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeIterator;

/**
* Iterates over the nodes of an expression, keeping its own copy of the current node.
*/
public class DistinctNodeIterator extends NodeIterator
{
	private XPathNavigator node;
	private Expression source;
	private int position;

	public DistinctNodeIterator(XPathNavigator node, Expression source)
	{
		this.node = node.cloneNavigator();
		this.source = source;
	}

	protected DistinctNodeIterator(DistinctNodeIterator original)
	{
		this.node = original.node.cloneNavigator();
		this.source = (Expression) original.source.cloneIterator();
		this.position = original.position;
	}

	@Override
	public void reset()
	{
		this.source.reset();
		this.position = 0;
	}

	@Override
	public boolean moveNext()
	{
		XPathNavigator n = this.source.nextNode();
		if (n != null)
		{
			this.position++;
			// A node at the same position as the held copy keeps that copy; a clone is made only
			// when the position changes.
			if (!this.node.isSamePosition(n))
			{
				this.node = n.cloneNavigator();
			}
			return true;
		}
		return false;
	}

	@Override
	public int count()
	{
		return this.source.count();
	}

	@Override
	public XPathNavigator current()
	{
		return this.node;
	}

	@Override
	public int getPosition()
	{
		return this.position;
	}

	@Override
	public XPathNodeIterator cloneIterator()
	{
		return new DistinctNodeIterator(this);
	}

	@Override
	public Object deepClone()
	{
		return cloneIterator();
	}
}
