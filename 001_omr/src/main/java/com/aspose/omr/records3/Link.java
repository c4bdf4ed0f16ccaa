/*
 * Record connecting a source Entry to a target Group; both references start null and are stored as
 * given.
 */
package com.aspose.omr.records3;

public class Link extends DataRecord
{
	public final Entry getSource()
	{
		return source;
	}
	public final void setSource( Entry value )
	{
		source = value;
	}
	private Entry source;

	public final Group getTarget()
	{
		return target;
	}
	public final void setTarget( Group value )
	{
		target = value;
	}
	private Group target;
}
