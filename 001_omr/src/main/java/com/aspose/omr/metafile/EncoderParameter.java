/*
 * Pairs an Encoder kind with one long value. Every instance has the same value type and a count of
 * one.
 */
package com.aspose.omr.metafile;

/**
 * One setting passed to an image encoder: its kind, value type (4 for a 32-bit unsigned
 * number), number of values and the value.
 */
public final class EncoderParameter
{
	private final Encoder encoder;
	private final long value;
	private final int valueType;
	private final int numberOfValues;

	public EncoderParameter(Encoder encoder, long value)
	{
		this.encoder = encoder;
		this.value = value;
		// Fixed here; no constructor takes another type or a value array.
		this.valueType = 4;
		this.numberOfValues = 1;
	}

	public Encoder getEncoder()
	{
		return encoder;
	}

	public long getValue()
	{
		return value;
	}

	public int getValueType()
	{
		return valueType;
	}

	public int getNumberOfValues()
	{
		return numberOfValues;
	}
}
