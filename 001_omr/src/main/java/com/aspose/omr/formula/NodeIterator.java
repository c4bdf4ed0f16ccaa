/*
 * Adds reset and cloneIterator to the node iterator contract and routes copy through
 * cloneIterator, so a subclass defines copying once and both calls give the same result.
 */
package com.aspose.omr.formula;

import com.aspose.omr.xpath.XPathNodeIterator;

/**
 * A node iterator that can be restarted and copied; copy returns cloneIterator.
 */
public abstract class NodeIterator extends XPathNodeIterator
{
	/**
	 * Moves back before the first node.
	 */
	public abstract void reset();

	public abstract XPathNodeIterator cloneIterator();

	@Override
	public XPathNodeIterator copy()
	{
		return cloneIterator();
	}
}
