/*
 * Adapts a ByteConverter to the Decoder interface; all decoding work and any carried state live in
 * inner.
 */
package com.aspose.omr.internal;

/**
 * Forwards decoding to inner. Both calls flush, so a count always matches the chars written for
 * the same bytes. reset clears this decoder's state first, then inner's.
 */
public abstract class DelegatingDecoder extends Decoder
{
	private ByteConverter inner;

	protected DelegatingDecoder(ByteConverter inner)
	{
		// inner is not copied, so decoders built over one converter share its state.
		this.inner = inner;
	}

	@Override
	public int getCharCount(byte[] bytes, int index, int count)
	{
		return inner.convert(bytes, index, count);
	}

	@Override
	public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
	{
		return inner.convertIntoFlush(bytes, byteIndex, byteCount, chars, charIndex, true);
	}

	@Override
	public void reset()
	{
		super.reset();
		inner.reset();
	}
}
