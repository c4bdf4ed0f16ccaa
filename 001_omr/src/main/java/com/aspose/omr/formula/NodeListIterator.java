package com.aspose.omr.formula;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.XmlResources;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.xpath.XPathNavigator;
import com.aspose.omr.xpath.XPathNodeIterator;

/**
* This class represents a cache of nodes indexed with an iterator.
*/
public class NodeListIterator extends NodeIterator
{
	protected PageLayoutList nodes;

	protected int index;

	/**
	* Constructor that specifies the cache nodes to use in the iterator.
	* @param nodes The PageLayoutList that contains the cache nodes to be indexed with this iterator.
	*/
	public NodeListIterator(PageLayoutList nodes)
	{
		this.nodes = nodes;
	}

	/**
	* Copy constructor from another iterator.
	* @param iter An iterator to copy from.
	*/
	public NodeListIterator(NodeListIterator iter)
	{
		// The node list is shared, not copied. Clones keep their own index but see every change
		// made to the list.
		this.nodes = iter.nodes;
		this.index = iter.index;
	}

	/**
	* Constructor which copies nodes from an iterator.
	* 
	* @param iter An iterator to copy the nodes from.
	*/
	public NodeListIterator(XPathNodeIterator iter)
	{
		this.nodes = new PageLayoutList();
		// Drains the source iterator and stores a copy of each current node. The source is left
		// exhausted.
		while (iter.moveNext())
		{
			this.nodes.add(iter.current().cloneNavigator());
		}
	}

	/**
	* Returns the PageLayoutList object that is indexed with this object.
	*/
	public final PageLayoutList getNodes()
	{
		return this.nodes;
	}

	@Override
	public XPathNodeIterator cloneIterator()
	{
		return new NodeListIterator(this);
	}

	@Override
	public XPathNavigator current()
	{
		// index is 1-based: 0 before the first moveNext, and n after the nth successful call.
		if (this.index < 1)
		{
			throw new InvalidOperationException(XmlResources.getString("Enumeration has not started. Call MoveNext.", StringHelper.EMPTY));
		}
		else
		{
			return (XPathNavigator) this.nodes.get(this.index - 1);
		}
	}

	@Override
	public int getPosition()
	{
		return this.index;
	}

	@Override
	public int count()
	{
		return this.nodes.size();
	}

	@Override
	public boolean moveNext()
	{
		// With 3 nodes, moveNext succeeds three times (positions 1 to 3) and then returns false
		// without going further.
		if (this.index == this.nodes.size())
		{
			return false;
		}
		this.index++;
		return true;
	}

	@Override
	public void reset()
	{
		this.index = 0;
	}

	@Override
	public ResettableIterator iterator()
	{
		// Iterates the whole list regardless of index.
		return this.nodes.iterator();
	}

	@Override
	public Object deepClone()
	{
		return cloneIterator();
	}
}
