/*
 * Builds an object from chunks into a buffer fixed at the size passed to the constructor. A write
 * position moves forward with each chunk.
 */
package com.aspose.omr.records3;

/**
 * Collects the bytes of an object that is split over several records, up to its full size.
 */
public final class PixelDataInfo
{
	private final byte[] data;
	private int position;

	public PixelDataInfo( int size )
	{
		data = new byte[size];
	}

	/**
	 * Appends the chunk; bytes past the full size are dropped. True once all bytes are there.
	 */
	public final boolean matches( byte[] chunk )
	{
		// For size 10 with two chunks of 6 bytes, the first call copies 6 and returns false. The
		// second call copies 4 and returns true, and later calls copy 0 and keep returning true.
		int count = Math.min(chunk.length, data.length - position);
		System.arraycopy(chunk, 0, data, position, count);
		position += count;
		return position == data.length;
	}

	/**
	 * Returns the buffer itself. Any bytes not yet filled stay 0.
	 */
	public final byte[] getData()
	{
		return data;
	}
}
