/*
 * Decodes PackBits-compressed strips for the strip reader base class. openDecoder must run before
 * decodeStrip, since it creates the PackBitsDecoder that decodeStrip uses. Each decode call
 * fetches compressed bytes from the options provider and expands them into the given buffer. The
 * result reports either the number of bytes written or a failure label.
 */
package com.aspose.omr.codecs;

public class PackBitsStripDecoder extends AbstractStripReader
{
	public PackBitsStripDecoder(com.aspose.omr.tiff3.TiffOptions options, int width, int height, com.aspose.omr.imaging.ColorSettings parameters)
	{
		super(options, width, height, parameters);
	}

	/**
	 * decoder instance.
	*/
	private PackBitsDecoder decoder;
	@Override
	protected void openDecoder(com.aspose.omr.strips.StripStream decoder)
	{
		this.decoder = new PackBitsDecoder(decoder);
	}

	@Override
	protected com.aspose.omr.imaging.ImageOptions decodeStrip(byte[] stripData, int index)
	{
		return decoder.decode(stripData);
	}

	private static class PackBitsDecoder
	{
		/**
		 source of the strip data.
		*/
		private com.aspose.omr.palette.OptionsProvider source;
		public PackBitsDecoder(com.aspose.omr.palette.OptionsProvider decoder)
		{
			this.source = decoder;
		}

		/**
		 decode strip.
		 
		 @param buffer The buffer.
		 @return The decoding result.
		*/
		public com.aspose.omr.imaging.ImageOptions decode(byte[] buffer)
		{
			com.aspose.omr.imaging.ImageOptions stripResult = new com.aspose.omr.imaging.ImageOptions();
			com.aspose.omr.imaging.ByteRecord result = source.getOptions().copy();
			// A nonzero height in the fetched record marks failure; its label is passed on and
			// nothing is decoded.
			if (result.height != 0)
			{
				stripResult = new com.aspose.omr.imaging.ImageOptions();
				stripResult.enabled = false;
				stripResult.label = result.label;
				return stripResult;
			}

			int decoded = decodePackBits(result.bytes, 0, buffer, 0);
			stripResult = new com.aspose.omr.imaging.ImageOptions();
			stripResult.enabled = true;
			stripResult.level = decoded;
			return stripResult;
		}

		/**
		 * Expands srcArr from start into destArr from end, stopping when either array runs out,
		 * and returns the number of bytes written. Example: header 2 then A B C copies three
		 * bytes; header −3 then X writes X four times.
		 */
		private static int decodePackBits(byte[] srcArr, int start, byte[] destArr, int end)
		{
			int dataPos = start;
			int destPos = end;
			int destLen = destArr.length;
			int srcLength = srcArr.length;

			while (destPos < destLen && dataPos < srcLength)
			{
				byte header = srcArr[dataPos++];
				if (header >= 0 && header <= 127)
				{
					for (int i = 0; i < header + 1; i++)
					{
						if (destPos < destLen && dataPos < srcLength)
						{
							destArr[destPos++] = srcArr[dataPos++];
						}
						else
						{
							break;
						}
					}
				}
				else if (header <= -1 && header >= -127)
				{
					if (dataPos >= srcLength)
					{
						break;
					}
					byte value = srcArr[dataPos++];

					for (int i = 0; i < -header + 1 && destPos < destLen; i++)
					{
						destArr[destPos++] = value;
					}
				}
				else
				{
					// header -128: no-op, the following byte is read as the next header
					continue;
				}
			}

			return destPos - end;
		}
	}
}
