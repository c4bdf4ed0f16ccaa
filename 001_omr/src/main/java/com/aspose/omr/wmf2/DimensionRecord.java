/*
 * Holds a two-value Dimension that is read from and written to a 4-byte payload; subclasses supply
 * the record type and decide what playback does with size.
 */
package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.WmfRecord;

import java.awt.Dimension;
import java.io.IOException;

/**
 * Record which contains two 16-bit integer dimentions.
 */
public abstract class DimensionRecord extends WmfRecord
{
	/**
	 * Gets or sets the Dimension
	 */
	protected Dimension size;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void write(byte[] buffer, int offset, int length) throws WmfException, IOException
	{
		// Height is read first at offset and width at offset + 2; length is not checked.
		size = new Dimension(ByteUtils.readShort(buffer, offset + 2), ByteUtils.readShort(buffer, offset));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getFlags()
	{
		return 4;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int serialize(byte[] buffer, int offset)
	{
		ByteUtils.writeShortDimensionReversed(buffer, offset, size);

		return offset + 4;
	}
}
