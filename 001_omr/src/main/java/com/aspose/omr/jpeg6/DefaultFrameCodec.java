/*
 * Sample arithmetic for lossless coding of bitsPerSample-bit samples, where width holds the
 * largest sample value and height the number of values.
 */
package com.aspose.omr.jpeg6;

/**
 * Lossless (near limit 0) sample operations for the given bits per sample: errors are taken
 * modulo the range by sign extension, and reconstruction wraps around the maximum value.
 */
public class DefaultFrameCodec extends FrameCodec
{
	public DefaultFrameCodec(int bitsPerSample)
	{
		this.setWidth((1 << bitsPerSample) - 1);
		this.setHeight(1 << bitsPerSample);
		this.setPrecision(0);
		this.setComponentCount(bitsPerSample);
		this.setBitsPerSample(bitsPerSample);
		// For 8 bits this gives 2 * (8 + 8) = 32.
		this.setLimit(2 * (bitsPerSample + Math.max(8, bitsPerSample)));
		this.setRestartInterval(64);
	}

	@Override
	public int predict(int errval)
	{
		return reconstruct(errval);
	}

	@Override
	public boolean hasSymbol(int x, int y)
	{
		return x == y;
	}

	@Override
	public int reconstruct(int errval)
	{
		// Sign-extends the low bitsPerSample bits: with 8 bits, 200 becomes -56.
		int shift = 32 - getBitsPerSample();
		return (errval << shift) >> shift;
	}

	@Override
	public int combine(int predicted, int errval)
	{
		// Wraps modulo the range: with 8 bits, 250 + 10 gives 260 & 255 = 4.
		return (predicted + errval) & getWidth();
	}

	@Override
	public int residual(int value)
	{
		if ((value & getWidth()) == value)
		{
			return value;
		}
		// Out-of-range values clamp: a negative value gives 0, and a value that is too large gives
		// width.
		return ~(value >> 31) & getWidth();
	}
}
