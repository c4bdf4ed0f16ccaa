package com.aspose.omr.records3;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.flags.TypeUtil;

public final class PackedPair extends DataRecord
{
	public final int getMagic()
	{
		return magic;
	}
	/**
	 * Only 900097 is accepted, so load rejects any packed int whose upper 20 bits differ.
	 */
	private void setMagic( int value )
	{
		if ( value != 900097 )
		{
			throw new ArgumentOutOfRangeException( "value" );
		}
		magic = value;
	}
	private int magic = 900097;

	public final int getTag()
	{
		return tag;
	}
	private void setTag( int value )
	{
		tag = value;
	}

	public PackedPair()
	{
		// A new pair starts with tag 2. The tag range is 0 to 4095.
		tag = 2;		
	}

	private int tag;

	// The upper 20 bits of the packed int hold the magic value, the lower 12 bits the tag.
	public void load(Object value )
	{
		int packed = TypeUtil.unbox(value, int.class).intValue();
		// The long mask stops sign extension. For example, 900097 shifted left 12 bits with tag 2
		// gives -608169982 as an int, and this still yields 900097. The magic is set first, so a
		// rejected value leaves the tag unchanged.
		setMagic( (int)((packed & 0xFFFFF000L) >> 12) );
		setTag( packed & 0xFFF );
	}
}
