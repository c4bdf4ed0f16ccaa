/*
 * Probes a stream with TiffHelper.readTiff to decide whether to accept it, and supplies a new
 * TiffPageLoader as its decoder.
 */
package com.aspose.omr.jpeg8;

import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.filter3.Decoder2;
import com.aspose.omr.filter3.ImageReceiver;
import com.aspose.omr.xmp.XmpArgumentException;

class JpegLoaderProvider implements ImageReceiver
{
	@Override
	public final long getSize()
	{
		return 32l;
	}

	@Override
	public final boolean accepts(PositionedStream data, LoadOptions config)
	{
		boolean result = false;
		try
		{
			// The base stream position is saved before the probe and restored after a successful
			// probe; an XmpArgumentException counts as rejection.
			long streamPosition = data.getBaseStream().getPosition();
			result = TiffHelper.readTiff(data, false) != null;
			data.getBaseStream().setPosition(streamPosition);
		}
		catch (XmpArgumentException ex)
		{
			result = false;
		}

		return result;
	}

	@Override
	public final Decoder2 getDecoder()
	{
		return new TiffPageLoader();
	}
}
