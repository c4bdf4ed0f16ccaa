/*
 * Base for node-set expressions that gather their result into a sorted buffer and then serve it as
 * an iterator. position counts nodes already handed out: nextNode reads there and advances,
 * current looks one back, reset rewinds without touching the buffer, and count ignores position.
 */
package com.aspose.omr.formula;

import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeIterator;
import com.aspose.omr.xslt.XsltContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A node-set built from the nodes of a source expression. Subclasses fill outputBuffer in
 * evaluate; the nodes are then read back in document order, without duplicates.
 */
public abstract class FilterIterator extends Expression
{
	protected Expression source;
	protected List<XPathNavigator> outputBuffer = new ArrayList<XPathNavigator>();
	private int position;

	protected FilterIterator(Expression source)
	{
		this.source = source;
	}

	protected FilterIterator(FilterIterator other)
	{
		this.source = cloneExpression(other.source);
		// The copy gets its own list and position, so reading one does not advance the other; the
		// navigators themselves are shared.
		this.outputBuffer = new ArrayList<XPathNavigator>(other.outputBuffer);
		this.position = other.position;
	}

	@Override
	public void setContext(XsltContext context)
	{
		source.setContext(context);
	}

	/**
	 * Evaluates the source for the context and empties the buffer.
	 */
	@Override
	public Object evaluate(XPathNodeIterator context)
	{
		// A subclass must call this before adding its nodes, because the clear would discard
		// anything added earlier.
		source.evaluate(context);
		outputBuffer.clear();
		position = 0;
		return this;
	}

	/**
	 * Inserts a copy of node in document order, unless the buffer holds it already.
	 */
	protected static void insert(List<XPathNavigator> buffer, XPathNavigator node)
	{
		int lo = 0;
		int hi = buffer.size();
		// Binary search on document order: a comparePosition result of 2 ends the call with
		// nothing added, 0 moves left, anything else right. With buffer [a, c] and b between them,
		// b is compared to c, then a, and lands at index 1.
		while (lo < hi)
		{
			int mid = (lo + hi) >>> 1;
			int order = node.comparePosition(buffer.get(mid));
			if (order == 2)
				return;
			if (order == 0)
				hi = mid;
			else
				lo = mid + 1;
		}
		buffer.add(lo, node.cloneNavigator());
	}

	@Override
	public XPathNavigator nextNode()
	{
		if (position >= outputBuffer.size())
			return null;
		return outputBuffer.get(position++);
	}

	@Override
	public boolean moveNext()
	{
		return nextNode() != null;
	}

	@Override
	public XPathNavigator current()
	{
		return position == 0 ? null : outputBuffer.get(position - 1);
	}

	@Override
	public int getPosition()
	{
		return position;
	}

	@Override
	public int count()
	{
		return outputBuffer.size();
	}

	@Override
	public void reset()
	{
		position = 0;
	}

	@Override
	public int getResultType()
	{
		return 3;
	}
}
