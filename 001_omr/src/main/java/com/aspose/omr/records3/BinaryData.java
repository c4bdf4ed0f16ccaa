/*
 * Pairs a byte array with an optional Wrapper, which is set separately from the bytes.
 */
package com.aspose.omr.records3;

/**
 * A block of bytes, with the wrapper decoded from it where it holds one.
 */
public final class BinaryData
{
	public BinaryData( byte[] bytes )
	{
		// Keeps the caller's array reference, so later writes to that array change what toBytes
		// returns.
		this.bytes = bytes;
	}

	/**
	 * The stored array itself, not a copy.
	 */
	public final byte[] toBytes()
	{
		return bytes;
	}
	private final byte[] bytes;

	public final Wrapper getWrapper()
	{
		return wrapper;
	}
	public final void setWrapper( Wrapper value )
	{
		wrapper = value;
	}
	/**
	 * Stays null until setWrapper is called, because the constructor sets only the bytes.
	 */
	private Wrapper wrapper;
}
