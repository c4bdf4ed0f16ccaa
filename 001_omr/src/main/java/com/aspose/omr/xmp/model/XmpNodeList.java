/*
 * Keeps a list of XMP nodes inside a node of kind 2, accepting only non-null elements, and offers
 * add, remove, clear, count and an array copy.
 */
package com.aspose.omr.xmp.model;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.collections5.ObjectList;

class XmpNodeList extends XmpNode
{
	private final ObjectList<XmpNode> items;
	
	public XmpNodeList()
	{
		super(2);
		items = new ObjectList<XmpNode>();
	}
	
	public final void add(XmpNode element)
	{
		if (element == null)
			throw new ArgumentNullException("element");
		
		items.addItem(element);
	}
	
	public final boolean remove(XmpNode element)
	{
		// When element is absent, the method returns false and leaves the list unchanged.
		if (items.containsItem(element))
			return items.removeItem(element);
		
		return false;
	}
	
	public final void clear()
	{
		items.clear();
	}
	
	public final XmpNode[] toArray()
	{
		return items.toArray(new XmpNode[0]);
	}
	
	public final int count()
	{
		return items.size();
	}
}
