package com.aspose.omr.records4;

import com.aspose.omr.imaging.NodeRef;

/**
 Represents a object ref record.
 */
public class ObjectRefRecord extends FieldRecord
{

	private NodeRef ref;

	public ObjectRefRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the Object ref field.
	 	 */
	public final NodeRef getRef()
	{
		// Returns the stored reference as is, so the caller and this record share one NodeRef.
		return this.ref;
	}

	/**
	 Sets the Object ref field.
	 	 */
	public final void setRef(NodeRef value)
	{
		// Stored by reference, and null is accepted.
		this.ref = value;
	}
}
