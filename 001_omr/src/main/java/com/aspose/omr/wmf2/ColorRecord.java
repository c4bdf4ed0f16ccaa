package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.WmfRecord;

import java.awt.Color;
import java.io.IOException;

/**
 * Record with one 32-bit color.
 */
public abstract class ColorRecord extends WmfRecord
{
	/**
	 * Null after the protected constructor until write reads a color. It is package-private, so
	 * subclasses in this package use it directly.
	 */
	Color color;

	/**
	 * Initializes a new instance of the {@link ColorRecord} class.
	 */
	protected ColorRecord()
	{
	}

	/**
	 * Initializes a new instance of the {@link ColorRecord} class.
	 *
	 * @param color the color.
	 */
	public ColorRecord(Color color)
	{
		this.color = color;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void write(byte[] buffer, int offset, int length) throws WmfException, IOException
	{
		// load only one 32-bit color
		color = ByteUtils.readColor(buffer, offset);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getFlags()
	{
		// Equals the four bytes serialize adds to offset.
		return 4;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int serialize(byte[] buffer, int offset)
	{
		ByteUtils.writeColor(buffer, offset, color);

		// One 32-bit color always takes 4 bytes, so the next record starts here.
		return offset + 4;
	}
}
