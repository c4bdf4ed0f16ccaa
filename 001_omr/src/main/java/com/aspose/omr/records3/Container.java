/*
 * Record with a NodeRef root, an InnerRecord and a ChildNode array. Three accessors cast fixed
 * slots of that array to LeafNode or BranchNode.
 */
package com.aspose.omr.records3;

import com.aspose.omr.imaging.NodeRef;

public final class Container extends DataRecord
{
	public final NodeRef getRoot()
	{
		return root;
	}
	public final void setRoot( NodeRef value )
	{
		root = value;
	}
	private NodeRef root;

	public final InnerRecord getInner()
	{
		return inner;
	}
	public final void setInner( InnerRecord value )
	{
		inner = value;
	}
	private InnerRecord inner;

	public final ChildNode[] getChildren()
	{
		return children;
	}
	public final void setChildren( ChildNode[] value )
	{
		children = value;
	}
	private ChildNode[] children;

	public final LeafNode getFirstAsLeaf()
	{
		// Returns null only when children is null. An empty array throws
		// ArrayIndexOutOfBoundsException, and an element of another type throws
		// ClassCastException.
		if (children != null)
		{
			return (LeafNode)getChildren()[0];
		}
		return null;
	}

	public final BranchNode getSecondAsBranch()
	{
		if (children != null)
		{
			// Reads slot 1, so the array needs at least two elements.
			return (BranchNode)getChildren()[1];
		}
		return null;
	}

	public final BranchNode getFirstAsBranch()
	{
		if (children != null)
		{
			return (BranchNode)getChildren()[0];
		}
		return null;
	}
}
