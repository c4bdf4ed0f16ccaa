/*
 * Record with major, minor, flags and size ints and a reserved field. Only setReserved validates
 * its input.
 */
package com.aspose.omr.records3;

import com.aspose.omr.System.ArgumentOutOfRangeException;

public class Header extends BaseRecord
{
	public final int getMajor()
	{
		return major;
	}
	public final void setMajor( int value )
	{
		major = value;
	}
	private int major;

	public final int getMinor()
	{
		return minor;
	}
	public final void setMinor( int value )
	{
		minor = value;
	}
	private int minor;

	public final int getFlags()
	{
		return flags;
	}
	public final void setFlags( int value )
	{
		flags = value;
	}
	private int flags;

	public final int getSize()
	{
		return size;
	}
	public final void setSize( int value )
	{
		size = value;
	}
	private int size;

	public final int getReserved()
	{
		return reserved;
	}
	// only 0 is accepted
	public final void setReserved( int value )
	{
		// The check runs before the assignment, so a rejected value leaves reserved unchanged and
		// the exception names the parameter value.
		if ( value != 0 )
		{
			throw new ArgumentOutOfRangeException( "value" );
		}
		reserved = value;
	}
	/**
	 * Defaults to 0, the only value the setter accepts.
	 */
	private int reserved;
}
