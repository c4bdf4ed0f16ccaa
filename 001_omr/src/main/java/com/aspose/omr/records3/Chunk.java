/*
 * Record describing a block with an entry count, flag bits, a payload, an item array and padding.
 * computeSize derives the block's byte size from count, flags and items. It also replaces padding
 * with a new array that rounds the total up to a multiple of 4.
 */
package com.aspose.omr.records3;

import com.aspose.omr.System.ArrayBase;

public final class Chunk extends BaseRecord
{
	public final int getCount()
	{
		return count;
	}
	public final void setCount( int value )
	{
		count = value;
	}
	private int count;

	public final short getFlags()
	{
		return flags;
	}
	public final void setFlags( short value )
	{
		flags = value;
	}
	private short flags;

	public final ArrayBase getPayload()
	{
		return payload;
	}
	public final void setPayload( ArrayBase value )
	{
		payload = value;
	}
	private ArrayBase payload;

	public final short getExtraFlags()
	{
		return extraFlags;
	}
	public final void setExtraFlags( short value )
	{
		extraFlags = value;
	}
	private short extraFlags;

	public final ChunkItem[] getItems()
	{
		return items;
	}
	public final void setItems( ChunkItem[] value )
	{
		items = value;
	}
	private ChunkItem[] items;

	public final byte[] getPadding()
	{
		return padding;
	}
	public final void setPadding( byte[] value )
	{
		padding = value;
	}
	private byte[] padding;

	/**
	 * Starts from 12 fixed bytes and adds per-entry bytes only when count is positive, so zero or
	 * negative counts add nothing there.
	 */
	public int computeSize()
	{
		int size = 4;
		size += 4;
		size += 4;
		if (count > 0)
		{
			// per-entry size depends on the flags
			if ((flags & 0x0800) > 0)
			{
				// Bit 0x0800 is tested first, so when both 0x0800 and 0x4000 are set, entries
				// count as 8 bytes.
				size += count * 8;
			}
			else if ((flags & 0x4000) > 0)
			{
				// Example: count 3 with only 0x4000 set gives 12 + 12 = 24 bytes.
				size += count * 4;
			}
			else
			{
				// With neither bit set, each entry counts as 8 bytes, the same as the 0x0800 case.
				size += count * 8;
			}
		}
		if (items != null && items.length > 0)
		{
			// Adds one byte per count, not per element of items; items only decides whether this
			// step runs.
			size += count;
		}
		// pad to a multiple of 4 bytes
		if (size % 4 != 0)
		{
			// Example: 24 bytes plus 3 for items gives 27, so padding becomes 1 byte and the
			// result is 28. When size is already a multiple of 4, this step is skipped and any
			// earlier padding array is left as it was.
			padding = new byte[4 - (size % 4)];
			if (padding != null)
			{
				size += padding.length;
			}
		}
		return size;
	}
}
