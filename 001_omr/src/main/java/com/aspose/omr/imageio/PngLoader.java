/*
 * Decodes a PNG stream into a PngImage. createDecoder rewinds the stream, checks the 8-byte
 * signature, then reads chunks one by one through a registry. Each chunk the registry recognises
 * is kept in order, and chunks that carry header, palette, transparency, background or resolution
 * data also fill one shared PngHeader. At the end chunk, a writer over all chunks read so far is
 * built with that header and the settings, and it is wrapped in the returned image; if the stream
 * runs out first, the result is null.
 */
package com.aspose.omr.imageio;

public class PngLoader implements com.aspose.omr.palette.DecoderFactory {
	/**
	 * Dividing pixels per meter by this value gives pixels per inch.
	 */
	private static final double INCHES_PER_METER = 39.3701;

	private static final byte[] PNG_SIGNATURE = new byte[]
			{ (byte) 0x89, (byte) 0x50, (byte) 0x4E, (byte) 0x47, (byte) 0x0D, (byte) 0x0A, (byte) 0x1A, (byte) 0x0A };

	public static byte[] getPngSignature()
	{
		return PNG_SIGNATURE;
	}

	/**
	 * Reads eight bytes from the current position, so the stream advances by eight, and compares
	 * every byte even after a mismatch; the caller must position the stream at its start.
	 */
	public static boolean isPng(com.aspose.omr.imaging.OffsetStream stream)
	{
		boolean result = true;
		byte[] header = new byte[8] ;
		stream.read(header, 0, header.length);
		for (int i = 0; i < 8; i++)
		{
			if (com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(header[i]), 6)
					!= com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(getPngSignature()[i]), 6))
			{
				result = false;
			}
		}
		return result;
	}

	@Override
	public com.aspose.omr.imaging.RasterImage createDecoder(com.aspose.omr.imaging.OffsetStream stream, com.aspose.omr.imaging.ColorSettings settings)
	{
		stream.rewind();
		if (!isPng(stream))
		{
			throw new com.aspose.omr.exceptions.OmrImageException("Not a valid png image.");
		}

		// Chunks are read through a stream over the base stream while the loop tests the outer
		// stream's position, so both must follow the same underlying position.
		com.aspose.omr.png.PngDataStream dataStream = new com.aspose.omr.png.PngDataStream(stream.getBaseStream());
		com.aspose.omr.collections5.ObjectList<com.aspose.omr.chunks2.Chunk> chunks = new com.aspose.omr.collections5.ObjectList<com.aspose.omr.chunks2.Chunk>();
		com.aspose.omr.collections5.ObjectList<com.aspose.omr.chunks2.DataChunk> dataChunks = new com.aspose.omr.collections5.ObjectList<com.aspose.omr.chunks2.DataChunk>();
		com.aspose.omr.png.PngHeader header = new com.aspose.omr.png.PngHeader();

		while (stream.getPosition() < stream.getLength())
		{
			com.aspose.omr.chunks.Chunk chunk = com.aspose.omr.chunks.ChunkRegistry.readChunk(dataStream);
			if (chunk != null)
			{
				com.aspose.omr.chunks2.Chunk c = chunk.read(dataStream);
				chunks.add(c);

				if (com.aspose.omr.flags.TypeUtil.isInstance(c, com.aspose.omr.chunks2.HeaderChunk.class))
				{
					com.aspose.omr.chunks2.HeaderChunk hc = (com.aspose.omr.chunks2.HeaderChunk)c;
					header.setColorType(hc.getColorType());
					header.setBitDepth(hc.getBitDepth());
					header.setHeight(hc.getHeight());
					header.setWidth(hc.getWidth());
					header.setInterlaceMethod(hc.getInterlaceMethod());
				}

				if (com.aspose.omr.flags.TypeUtil.isInstance(c, com.aspose.omr.chunks2.PaletteChunk.class))
				{
					header.setPalette(((com.aspose.omr.chunks2.PaletteChunk)c).getPalette());
				}

				// Transparency is applied only for color types 0 and 2, using the color type
				// already stored, so it takes effect only when a header chunk has come before it.
				if (com.aspose.omr.flags.TypeUtil.isInstance(c, com.aspose.omr.chunks2.TransparencyChunk.class)
						&& (header.getColorType() == 0 || header.getColorType() == 2))
				{
					com.aspose.omr.chunks2.TransparencyChunk tc = (com.aspose.omr.chunks2.TransparencyChunk)c;
					header.setHasTransparentColor(true);
					switch (header.getColorType())
					{
						case 0 :
						{
							byte[] data = tc.getData();
							if (data.length != 2)
							{
								throw new com.aspose.omr.exceptions.OmrException(com.aspose.omr.System.StringHelper.DEFAULT_MESSAGE, new com.aspose.omr.exceptions2.ValidationException("Corrupt transparency chunk."));
							}

							// Two bytes form one 16-bit big-endian gray level that is used for all
							// three channels; the bytes 1 and 2 give (1 << 8) | 2 = 258.
							short gs = com.aspose.omr.flags.TypeUtil.toShort(Integer.valueOf(com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(data[0]), 6) << 8
									| com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(data[1]), 6)), 9);
							header.setTransparentColor(com.aspose.omr.imaging.ImageUtils.packRgb(gs, gs, gs));
							break;
						}
						case 2 :
						{
							byte[] data = tc.getData();
							if (data.length != 6)
							{
								throw new com.aspose.omr.exceptions.OmrException(com.aspose.omr.System.StringHelper.DEFAULT_MESSAGE, new com.aspose.omr.exceptions2.ValidationException("Corrupt transparency chunk."));
							}

							// Six bytes hold red, green and blue as three 16-bit big-endian
							// values, each built the same way as the gray level above.
							header.setTransparentColor(com.aspose.omr.imaging.ImageUtils.packRgb(
									com.aspose.omr.flags.TypeUtil.toShort(Integer.valueOf(com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(data[0]), 6) << 8
											| com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(data[1]), 6)), 9),
									com.aspose.omr.flags.TypeUtil.toShort(Integer.valueOf(com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(data[2]), 6) << 8
											| com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(data[3]), 6)), 9),
									com.aspose.omr.flags.TypeUtil.toShort(Integer.valueOf(com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(data[4]), 6) << 8
											| com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(data[5]), 6)), 9)));
							break;
						}
						default :
							throw new com.aspose.omr.System.ArgumentOutOfRangeException();
					}
				}

				if (com.aspose.omr.flags.TypeUtil.isInstance(c, com.aspose.omr.chunks2.RgbBackgroundChunk.class))
				{
					com.aspose.omr.chunks2.RgbBackgroundChunk bgc = (com.aspose.omr.chunks2.RgbBackgroundChunk)c;
					header.setHasBackgroundColor(true);
					header.setBackgroundColor(bgc.getColor());
				}

				if (com.aspose.omr.flags.TypeUtil.isInstance(c, com.aspose.omr.chunks2.PhysChunk.class))
				{
					com.aspose.omr.chunks2.PhysChunk pc = com.aspose.omr.flags.TypeUtil.cast(
							c,
							com.aspose.omr.chunks2.PhysChunk.class);
					header.setResolutionSet(true);
					// For example, 2835 pixels per unit divided by 39.3701 is about 72.01, which
					// rounds to 72.
					header.setHorizontalResolution(com.aspose.omr.System.MathHelper.round(pc.getPixelsPerUnitX() / INCHES_PER_METER));
					header.setVerticalResolution(com.aspose.omr.System.MathHelper.round(pc.getPixelsPerUnitY() / INCHES_PER_METER));
				}

				if (com.aspose.omr.flags.TypeUtil.isInstance(c, com.aspose.omr.chunks2.DataChunk.class))
				{
					dataChunks.add((com.aspose.omr.chunks2.DataChunk)c);
				}

				if (com.aspose.omr.flags.TypeUtil.isInstance(c, com.aspose.omr.chunks2.EndChunk.class))
				{
					// The image is built at the first end chunk, and nothing after that chunk in
					// the stream is read.
					com.aspose.omr.png2.PngImageWriter writer = new com.aspose.omr.png2.PngImageWriter(header, chunks.toArray(new com.aspose.omr.chunks2.Chunk[0]), settings);
					com.aspose.omr.png.PngImage image = new com.aspose.omr.png.PngImage(header, writer);
					image.setHeader(header);
					return image;
				}
			}
			else
			{
				// When the registry has no reader for the chunk, its length is read and the stream
				// then moves forward length plus 8 bytes from the current position.
				int length = dataStream.readInt32();

				// skipping unknown chunk
				dataStream.seek((length + 8), 1);
			}
		}

		// Reached only when the stream ends without an end chunk.
		return null;
	}
}
