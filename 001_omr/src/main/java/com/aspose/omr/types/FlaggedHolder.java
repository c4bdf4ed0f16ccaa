/*
 * Holds a boolean flag, read and set through getFlag and setFlag, next to a list of T items that
 * XML serialization cannot write.
 */
package com.aspose.omr.types;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.xmpnode.XmlSerializableBase;

public class FlaggedHolder<T> extends XmlSerializableBase
{ 
	/**
	 * Created per instance, so holders never share an item list.
	 */
	private ObjectList<T> items = new ObjectList<T>();

	/** 
	 Gets flag value.
	*/
	private boolean flag;
	public final boolean getFlag()
	{
		return this.flag;
	}
	/** 
	Sets flag value.
	<param name="value">Value of the flag.</param>
	*/
	public final void setFlag(boolean value)
	{
		this.flag = value;
	}

	/**
	 * Any call throws NotSupportedException, so callers must not serialize this holder.
	 */
	@Override
	public String toXml()
	{
		throw new NotSupportedException();
	}
}
