package com.aspose.omr.formula;

import com.aspose.omr.xpath.Node;
import com.aspose.omr.xpath.XPathNodeIterator;

/**
* Iterates over the nodes of an expression, keeping its own copy of the current node.
*/
public class DistinctNodeIterator extends NodeIterator
{
	private Node node;
	private Expression source;
	private int position;

	public DistinctNodeIterator(Node node, Expression source)
	{
		this.node = node.copy();
		this.source = source;
	}

	/**
	 * A clone gets its own node copy and a cloned source, so advancing one leaves the other where
	 * it was.
	 */
	protected DistinctNodeIterator(DistinctNodeIterator original)
	{
		this.node = original.node.copy();
		this.source = (Expression) original.source.cloneIterator();
		this.position = original.position;
	}

	@Override
	public void reset()
	{
		this.source.reset();
	}

	@Override
	public boolean moveNext()
	{
		Node n = this.source.nextNode();
		if (n != null)
		{
			this.position++;
			if (!this.node.isSameNode(n))
			{
				// A new copy is made only when the source moves to a different node, so a repeated
				// node keeps the existing copy.
				this.node = n.copy();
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
	public Node current()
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
