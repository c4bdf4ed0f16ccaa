/*
 * Decodes a JPEG stream, read from a bit reader's underlying stream, into per-component byte
 * planes limited to a rectangle. It then stretches samples with a precision below 8 bits to the
 * full 0..255 range; getPlanes returns null until decode has run.
 */
package com.aspose.omr.jpeg7;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.jpeg6.BitReader;
import com.aspose.omr.jpeg6.JpegDecoder;
import com.aspose.omr.jpeg6.PlaneSampler;

public final class PlaneDecoder extends CodecBase
{
	private byte[][] planes;

	public final void decode(BitReader io, IntRectangle rect)
	{
		PositionedStream stream = io.stream;
		// Rewound so that decoding starts at offset 0 regardless of earlier reads on the shared
		// stream.
		stream.setPosition(0);
		JpegDecoder decoder = new JpegDecoder();
		decoder.flushInto(rect.copy());

		planes = PlaneSampler.createPlanes(decoder.decode(stream), decoder.getFrameInfo(), decoder.getRegion().copy());
		// Must run after the planes are assigned, since it rewrites them in place.
		scaleSamples(decoder.getFrameInfo().getBitDepth());
	}

	public final byte[][] getPlanes()
	{
		return planes;
	}

	private void scaleSamples(int precision)
	{
		if (precision < 8)
		{
			int mask = (1 << precision) - 1;
			int target = 255;

			for (int i = 0; i < planes.length; i++)
			{
				byte[] plane = planes[i];
				for (int j = 0; j < plane.length; j++)
				{
					// Example: precision 4 gives mask 15; sample 15 becomes 255, and sample 8
					// becomes 8*255/15 = 136.
					plane[j] = (byte)((plane[j] & 0xff) * target / mask);
				}
			}
		}
	}
}
