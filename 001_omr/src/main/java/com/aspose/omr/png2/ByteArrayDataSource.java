/*
 * Wraps a byte array as a ByteRecord whose bytes are the array and whose width is its length, with
 * height 0; a runtime failure instead sets label and height 2.
 */
package com.aspose.omr.png2;

import com.aspose.omr.imaging.ByteRecord;
import com.aspose.omr.palette.OptionsProvider;

class ByteArrayDataSource implements OptionsProvider
{
	private final byte[] data;

	public ByteArrayDataSource(final byte[] data)
	{
		this.data = data;
	}

	@Override
	public ByteRecord getOptions()
	{
		final ByteRecord source = new ByteRecord();
		try
		{
			source.width = data.length;
			source.bytes = data;
			source.height = 0;
		}
		catch (final RuntimeException exception)
		{
			source.label = exception.toString();
			source.height = 2;
		}

		return source;
	}
}
