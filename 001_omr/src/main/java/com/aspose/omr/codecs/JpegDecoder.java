package com.aspose.omr.codecs;

/**
 * JPEG image frame class.
*/
public class JpegDecoder extends com.aspose.omr.tiff2.StrippedFrame
{
	/**
	 * Stays 0 until setTags sees tag 513, which TIFF defines as JPEGInterchangeFormat.
	 */
	private long jpegOffset;
	/**
	 * initialized tags.
	*/
	private com.aspose.omr.tiff2.TiffDataType[] tags;
	public com.aspose.omr.tiff2.TiffDataType[] getTags()
	{
		return tags;
	}
	public void setTags(com.aspose.omr.tiff2.TiffDataType[] value)
	{
		// tags must not be null. Only the first value of tag 513 is kept, and a later 513 replaces
		// an earlier one.
		tags = value;
		for (int i = 0; i < tags.length; i++)
		{
			switch (tags[i].getRawTag())
			{
				case 513:
					jpegOffset = com.aspose.omr.flags.TypeUtil.convert(tags[i].getValue(), long[].class)[0];
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Initializes a new instance of the JpegDecoder class.
	 * 
	 * @param options The options.
	 * @param width The width.
	 * @param height The height.
	*/
	public JpegDecoder(com.aspose.omr.tiff3.TiffOptions options, int width, int height)
	{
		super(options, width, height);
	}

	/**
	 * Reads the area.
	 * 
	 * @param input Input.
	 * @param area Area.
	 * @param destColorPixels Destination color pixels.
	*/
	@Override
	public void readRegion(com.aspose.omr.tiffio.TiffReader input, com.aspose.omr.imaging.Rectangle2 area, com.aspose.omr.palette.ScanlineWriter destColorPixels)
	{
		// Every visited area reloads the embedded JPEG stream from jpegOffset.
		com.aspose.omr.codecs.JpegDecoder.JpegRowDecoder decoder = new JpegRowDecoder(input, destColorPixels, jpegOffset);
		com.aspose.omr.imaging.AreaProcessor.processArea(area.getArea(), decoder);
	}

	/**
	 * Decodes the embedded JPEG stream for each visited area.
	*/
	static class JpegRowDecoder implements com.aspose.omr.palette.Visitor
	{
		/**
		 input reader.
		*/
		private final com.aspose.omr.tiffio.TiffReader owner;
		/**
		 destination pixels to write.
		*/
		private final com.aspose.omr.palette.ScanlineWriter sink;
		/**
		 strip offset.
		*/
		private final long stripOffset;

		/**
		 Initializes a new instance of the JpegRowDecoder class.
		 
		 @param owner The owner.
		 @param destColorPixels The destination color pixels.
		 @param stripOffset The strip offset.
		*/
		public JpegRowDecoder(com.aspose.omr.tiffio.TiffReader owner, com.aspose.omr.palette.ScanlineWriter destColorPixels, long stripOffset)
		{
			this.owner = owner;
			this.sink = destColorPixels;
			this.stripOffset = stripOffset;
		}

		@Override
		public void visit(com.aspose.omr.imaging.Rectangle2 bounds)
		{
			com.aspose.omr.imageio.JpegLoader decoder = new com.aspose.omr.imageio.JpegLoader();
			// The saved position is put back once loadImage returns, so the reader ends where it
			// started.
			long pos = owner.getPosition();
			// The mask keeps the low 32 bits, so an offset stored as -1 is read as 4294967295.
			owner.seek(stripOffset & 0xffffffffL, 0);
			com.aspose.omr.jpeg.JpegImage image = decoder.loadImage(new com.aspose.omr.imaging.OffsetStream(owner.getBaseStream()), null);
			owner.setPosition(pos);
			int[] colorData = image.fetchRegionPixels(bounds.getArea());

			sink.writeScanline(bounds.getArea(), colorData, new com.aspose.omr.bitmap.Point2(bounds.getLeft(), bounds.getTop()), new com.aspose.omr.bitmap.Point2(bounds.getRight(), bounds.getBottom()));
		}
	}
}
