/*
 * Forwards both encode overloads to a wrapped Encoder while keeping CodecBase as the base type.
 * reset clears the base state first and then the wrapped encoder, so both start again together.
 */
package com.aspose.omr.internal;

public abstract class DelegatingCodec extends CodecBase 
{
	private Encoder inner;
	
	protected DelegatingCodec(Encoder inner)
	{
		this.inner = inner;
	}
	
	@Override
	public int encode(char[] chars, int charIndex, int charCount, boolean flush)
	{
		return inner.encode(chars, charIndex, charCount, flush);
	}
	
	@Override
	public int encode(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush)
	{
		return inner.encode(chars, charIndex, charCount, bytes, byteIndex, flush);
	}
	
	@Override
	public void reset()
	{
		super.reset();
		inner.reset();
	}
}
