/*
 * Two independent settable references with no checks; a newly created instance returns null from
 * both getters until the setters run.
 */
package com.aspose.omr.records3;

import com.aspose.omr.imaging.NodeRef;

/**
 * The body of a texture brush: an optional transform (null when absent) and the image.
 */
public final class SizedRecord extends BaseRecord
{
	public final NodeRef getTransform()
	{
		return transform;
	}
	public final void setTransform( NodeRef value )
	{
		transform = value;
	}
	private NodeRef transform;

	public final Wrapper getPayload()
	{
		return payload;
	}
	public final void setPayload( Wrapper value )
	{
		payload = value;
	}
	private Wrapper payload;
}
