/*
 * PayloadRecord carrying major, minor and build ints, each stored without range checks; no
 * ordering or comparison is provided.
 */
package com.aspose.omr.records3;

public final class Version extends PayloadRecord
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

	public final int getBuild()
	{
		return build;
	}
	public final void setBuild( int value )
	{
		build = value;
	}
	private int build;
}
