/*
 * Wraps a settable array of EncoderParameter. New arrays start with null slots, so the default
 * constructor yields one empty slot.
 */
package com.aspose.omr.metafile;

/**
 * The settings passed to an image encoder.
 */
public final class EncoderParameters
{
	private EncoderParameter[] params;

	public EncoderParameters()
	{
		this(1);
	}

	public EncoderParameters(int count)
	{
		params = new EncoderParameter[count];
	}

	public EncoderParameter[] getParams()
	{
		return params;
	}

	public void setParams(EncoderParameter[] value)
	{
		params = value;
	}
}
