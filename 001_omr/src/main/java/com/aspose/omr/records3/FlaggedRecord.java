/*
 * Groups the three optional parts of a path gradient, each of which stays null unless its setter
 * is called.
 */
package com.aspose.omr.records3;

import com.aspose.omr.imaging.NodeRef;

/**
 * The optional data of a path gradient, each part null when absent: the transform, the blend (Palette or Gradient) and the focus scales (header).
 */
public final class FlaggedRecord extends BaseRecord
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

	public final FillSource getSource()
	{
		return source;
	}
	public final void setSource( FillSource value )
	{
		source = value;
	}
	/**
	 * Holds either a Palette or a Gradient, so callers have to test the subclass before they read
	 * colors or factors.
	 */
	private FillSource source;

	public final Scale getHeader()
	{
		return header;
	}
	public final void setHeader( Scale value )
	{
		header = value;
	}
	private Scale header;
}
