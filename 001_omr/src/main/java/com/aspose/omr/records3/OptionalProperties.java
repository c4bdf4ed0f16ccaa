/*
 * Holds the optional pen settings as one field each. The number at the end of each field name is
 * the decimal value of the PenData flag bit listed above, so int2 is the start cap and
 * sizedObject4096 the custom end cap. Nothing here records which fields were actually set, so only
 * the PenData flags tell a present setting apart from a default of zero or null.
 */
package com.aspose.omr.records3;

import com.aspose.omr.imaging.NodeRef;

/**
 * The optional data of a pen; each is named by the PenData flag bit that says it is present:
 * transform (0x1), start cap (0x2), end cap (0x4), line join (0x8), miter limit (0x10), dash style
 * (0x20), dash cap (0x40), dash offset (0x80), dash pattern (0x100), alignment (0x200), compound
 * array (0x400), custom start cap (0x800) and custom end cap (0x1000).
 */
public final class OptionalProperties extends BaseRecord
{
	public final NodeRef getTransform()
	{
		return transform;
	}
	public final void setTransform( NodeRef value )
	{
		transform = value;
	}
	/**
	 * Flag bit 0x1; null when it was not set.
	 */
	private NodeRef transform;

	public final int getInt2()
	{
		return int2;
	}
	public final void setInt2( int value )
	{
		int2 = value;
	}
	private int int2;

	public final int getInt4()
	{
		return int4;
	}
	public final void setInt4( int value )
	{
		int4 = value;
	}
	private int int4;

	public final int getInt8()
	{
		return int8;
	}
	public final void setInt8( int value )
	{
		int8 = value;
	}
	/**
	 * Flag bit 0x8, the line join.
	 */
	private int int8;

	public final float getSingle16()
	{
		return single16;
	}
	public final void setSingle16( float value )
	{
		single16 = value;
	}
	/**
	 * Flag bit 0x10, the miter limit, held as a float.
	 */
	private float single16;

	public final int getInt32()
	{
		return int32;
	}
	public final void setInt32( int value )
	{
		int32 = value;
	}
	private int int32;

	public final int getInt64()
	{
		return int64;
	}
	public final void setInt64( int value )
	{
		int64 = value;
	}
	private int int64;

	public final void setSingle128( float value )
	{
		single128 = value;
	}
	/**
	 * Flag bit 0x80, the dash offset. It has a setter but no getter, so the value cannot be read
	 * back through this class.
	 */
	private float single128;

	public final FloatData getObject256()
	{
		return object256;
	}
	public final void setObject256( FloatData value )
	{
		object256 = value;
	}
	/**
	 * Flag bit 0x100, the dash pattern, held as a FloatData.
	 */
	private FloatData object256;

	public final int getInt512()
	{
		return int512;
	}
	public final void setInt512( int value )
	{
		int512 = value;
	}
	private int int512;

	public final FloatSeries getString1024()
	{
		return string1024;
	}
	public final void setString1024( FloatSeries value )
	{
		string1024 = value;
	}
	/**
	 * Flag bit 0x400, the compound array, held as a FloatSeries.
	 */
	private FloatSeries string1024;

	public final Slot getStream2048()
	{
		return stream2048;
	}
	public final void setStream2048( Slot value )
	{
		stream2048 = value;
	}
	/**
	 * Flag bit 0x800, the custom start cap, held as a Slot.
	 */
	private Slot stream2048;

	public final Item getSizedObject4096()
	{
		return sizedObject4096;
	}
	public final void setSizedObject4096( Item value )
	{
		sizedObject4096 = value;
	}
	/**
	 * Flag bit 0x1000, the custom end cap, held as an Item.
	 */
	private Item sizedObject4096;
}
