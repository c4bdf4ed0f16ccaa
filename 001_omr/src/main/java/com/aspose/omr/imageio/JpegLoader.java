/*
 * Reads the header of a JPEG stream into a JpegImageData and turns that into a JpegImage.
 * parseJpeg checks the two-byte signature, then reads one marker after another through the
 * decoder's reader and handles each segment until the marker that starts the scan, so the reader
 * is left right after that marker. Along the way it keeps the first JFIF header, the first
 * readable Exif directory, the last comment and any ICC profile bytes. On the frame header it
 * picks a color space and a pixel format. The static helpers read or skip single segments, and
 * seekEndOfImage walks segment lengths on a raw stream.
 */
package com.aspose.omr.imageio;

public class JpegLoader implements com.aspose.omr.palette.DecoderFactory {
	private com.aspose.omr.jpeg.JfifHeader jfifHeader;

	protected com.aspose.omr.jpeg.JfifHeader getJfifHeader() {
		return jfifHeader;
	}

	protected void setJfifHeader(com.aspose.omr.jpeg.JfifHeader value) {
		jfifHeader = value;
	}

	/**
	 * Scans forward to the next byte equal to 255, skips any further 255 fill bytes, and returns
	 * the byte after them when it is a defined JpegMarker value. It returns -1 when the stream
	 * runs out or when that byte is not defined. Bytes before the first 255 are thrown away, so
	 * the scan can resync after stray data.
	 */
	public static byte readMarker(com.aspose.omr.imaging.OffsetStream stream) {
		byte[] b = new byte[1] ;
		if (!tryReadByte( stream, b)) return (byte) -1;
		byte marker = b[0];
		while (com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(marker), 6) != 255)
		{
			if (!tryReadByte( stream, b)) return (byte) -1;
			marker = b[0];
		}
		// The do-while consumes at least one byte after the first 255 and keeps reading while it
		// sees more 255s, so the bytes 255 255 X yield X.
		do
		{
			if (!tryReadByte( stream, b)) return (byte) -1;
			marker = b[0];
		} while (com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(marker), 6) == 255);
		if(com.aspose.omr.System.EnumBase.isDefined(com.aspose.omr.flags.TypeUtil.toEnumType(com.aspose.omr.jpeg2.JpegMarker.class),
				com.aspose.omr.flags.TypeUtil.box(marker)))
			return com.aspose.omr.flags.TypeUtil.toByte(Byte.valueOf(marker), 6);
		return (byte) -1;
	}

	/**
	 * Reads one Exif application segment, with the reader sitting just after the marker. The
	 * 16-bit length counts its own two bytes, so 18 means 16 payload bytes. The whole payload is
	 * copied into memory before any check, which leaves the reader past the segment whether or not
	 * the payload is Exif.
	 */
	public static com.aspose.omr.exif.TiffDirectory readExif(com.aspose.omr.jpeg.JpegReader reader)
	{
		int length = 0;
		int[] output = new int[1];
		reader.readUInt16(output);
		length = output[0];
		length -= 2;
		if (length < 0)
		{
			throw new com.aspose.omr.exceptions.OmrException("Cannot parse file.", new com.aspose.omr.exceptions.OmrImageException("Invalid segment length."));
		}
		com.aspose.omr.file.ByteBuffer2 ms = new com.aspose.omr.file.ByteBuffer2();
		int remaining = length;
		// A read may return fewer bytes than asked for, so the loop repeats until remaining
		// reaches zero and fails once the reader has no more data.
		while (remaining > 0)
		{
			byte[] buffer = new byte[length] ;
			if (!reader.hasMore())
			{
				throw new com.aspose.omr.exceptions.OmrException("Cannot parse file.", new com.aspose.omr.exceptions.OmrImageException("Not enough data in stream."));
			}
			else
			{
				int result = reader.read(buffer, remaining);
				ms.write(buffer, 0, result);
				remaining -= result;
			}
		}
		// Rewinds the in-memory copy so the six-byte header check starts at the first byte of the
		// payload.
		ms.seek(0L, 0);
		byte[] b = new byte[6] ;
		ms.read(b, 0, b.length);
		String header = com.aspose.omr.System.Text.Encoding.getDefault().getString(b, 0, b.length);
		// A payload with any other header returns null, and a TIFF block that fails to parse also
		// returns null rather than throwing, so the caller treats both cases as no Exif.
		if (com.aspose.omr.System.StringHelper.areAreEqual(header, "Exif\0\0"))
		{
			try
			{
				com.aspose.omr.tiffio.TiffReader tiffStream = TiffReader.readExif(ms);
				com.aspose.omr.exif.TiffDirectory dir = TiffReader.readPage(tiffStream);
				if (dir != null)
				{
					// Copies the byte order found by the TIFF reader onto the directory, so the
					// directory records the order of the block it came from.
					dir.setBigEndian(tiffStream.isBigEndian());
				}
				return dir;
			}
			catch(RuntimeException e)
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Reads two bytes from the current position, which advances the stream by two, and checks that
	 * the first is 255 and the second matches the expected value; the caller must seek to the
	 * start first.
	 */
	public static boolean isJpeg(com.aspose.omr.imaging.OffsetStream stream)
	{
		int signatureHi = stream.readByte();
		int signatureLo = stream.readByte();
		return signatureHi == 255 && signatureLo == com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf((byte) -40), 6);
	}

	/**
	 * Parses the header, then builds the image from the stored size, color-space code and scan
	 * writer, and links the scan writer back to that image so each refers to the other. The
	 * profiles, JFIF header, Exif directory and comment are passed on as found, even when null.
	 */
	public static com.aspose.omr.jpeg.JpegImage loadImage(com.aspose.omr.imaging.OffsetStream stream, com.aspose.omr.imaging.ColorSettings settings)
	{
		JpegImageData imageData = parseJpeg(stream, settings);
		com.aspose.omr.jpeg.JpegImage baseImage = new com.aspose.omr.jpeg.JpegImage(imageData.getWidth(), imageData.getHeight(), imageData.getColorSpace(), imageData.getScan());

		baseImage.setPreview(imageData.getMetadata());
		baseImage.replaceBuffer(imageData.getExtraData());
		imageData.getScan().setImage(baseImage);

		baseImage.setJfif(imageData.getJfifHeader());
		baseImage.setColorProfile(imageData.getExif());
		baseImage.isSameFile(imageData.getComment());
		return baseImage;
	}

	public static JpegImageData parseJpeg(com.aspose.omr.imaging.OffsetStream stream,
                                          com.aspose.omr.imaging.ColorSettings settings)
	{
		JpegImageData imageData = new JpegImageData();
		com.aspose.omr.jpeg.IccProfile iccProfile = new com.aspose.omr.jpeg.IccProfile();
		// isJpeg reads from the current position, so the stream is rewound first; afterwards it
		// sits two bytes in, and that position is handed to the decoder.
		stream.seek(0L, 0);
		if (!isJpeg(stream))
		{
			throw new com.aspose.omr.exceptions.OmrException("Cannot parse file.", new com.aspose.omr.exceptions.OmrImageException("Not a jpeg data."));
		}

		com.aspose.omr.jpeg4.JpegDecoder decoder = new com.aspose.omr.jpeg4.JpegDecoder();
		decoder.setFrame(new com.aspose.omr.jpeg.ScanContext(stream));
		// When the settings are JpegLoadOptions they are stored on the scan context; any other
		// settings type is ignored here.
		if(com.aspose.omr.flags.TypeUtil.isInstance(settings, com.aspose.omr.options.JpegLoadOptions.class))
			decoder.getFrame().setJpegOptions(com.aspose.omr.flags.TypeUtil.cast(settings, com.aspose.omr.options.JpegLoadOptions.class));
		decoder.getFrame().setIccProfile(iccProfile.getProfileStream());
		decoder.setStreamPosition(stream.getPosition());
		com.aspose.omr.exif.TiffDirectory exif = null;
		com.aspose.omr.jpeg.JfifHeader jfif = null;
		com.aspose.omr.jpeg.AdobeMarker adobeMarker = null;
		boolean hasExif = false;
		boolean hasJfif = false;
		boolean hasScan = false;
		byte[] comment = null;
		// Each pass reads one marker and handles its segment. The loop ends only at marker -38 or
		// on an exception, and segments after that marker are never read.
		while (!hasScan)
		{
			byte b = decoder.getFrame().getReader().getMarker();
			switch (b)
			{
				case -64 :
				case -63 :
				case -62 :
				{
					// Markers -64 and -63 are both passed on as -64, while -62 keeps its own
					// value, so frame-header parsing sees only two kinds.
					byte marker = (byte) (b == -62 ? -62 : -64);
					com.aspose.omr.jpeg.FrameHeader frameHeader = com.aspose.omr.jpeg.FrameHeader.readFrameHeader(decoder.getFrame().getReader(), marker);

					int colorSpace;
					// Load options override detection, and their numbers differ from the codes
					// (option 1 becomes code 3). Without options, detection uses only the JFIF and
					// Adobe segments met before this frame header, so such segments placed later
					// do not affect the choice.
					if(com.aspose.omr.flags.TypeUtil.isInstance(settings, com.aspose.omr.options.JpegLoadOptions.class))
					{
						switch (com.aspose.omr.flags.TypeUtil.cast(settings, com.aspose.omr.options.JpegLoadOptions.class).getColorSpace())
						{
							case 0:
								colorSpace = 0;
								break;
							case 1:
								colorSpace = 3;
								break;
							case 2:
								colorSpace = 4;
								break;
							case 3:
								colorSpace = 5;
								break;
							case 4:
								colorSpace = 2;
								break;
							default:
								colorSpace = 1;
								break;
						}
					}
					else
						colorSpace = detectColorSpace(frameHeader, adobeMarker, jfif);

					com.aspose.omr.imaging.PixelFormat processor;
					// Codes 1 and 2 share one RGB pixel format, and 2 is stored as 1.
					switch (colorSpace)
					{
						case 0:
							processor = com.aspose.omr.imaging.PixelFormat.grayscale();
							break;
						case 1:
						case 2:
							colorSpace = 1;
							processor = com.aspose.omr.imaging.PixelFormat.rgb24BppAlt();
							break;
						case 3:
							processor = com.aspose.omr.imaging.PixelFormat.yCbCr();
							break;
						case 4:
							processor = com.aspose.omr.imaging.PixelFormat.cmyk();
							break;
						case 5:
							processor = com.aspose.omr.imaging.PixelFormat.ycck();
							break;
						default:
							throw new com.aspose.omr.System.ArgumentOutOfRangeException();
					}

					imageData.setColorSpace(colorSpace);
					decoder.setMcuCount(colorSpace);

					decoder.setOptions(new com.aspose.omr.imaging.ResizeSettings());
					decoder.getOptions().setOutput((com.aspose.omr.palette.ColorTable)null);
					decoder.getOptions().setMode(0);
					decoder.getOptions().setOptions((com.aspose.omr.palette.RowFilter)null);
					// The value passed to setHeight is precision × component count × width; for
					// 8-bit precision, three components and width 100 that is 8 × 3 × 100 = 2400.
					decoder.getOptions().setHeight(com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(frameHeader.getPrecision()), 6) * frameHeader.getComponents().length * com.aspose.omr.flags.TypeUtil.toInt(Integer.valueOf(frameHeader.getWidth()), 8));
					decoder.getOptions().setProcessor(processor);
					decoder.getFrame().setOptions(frameHeader);

					imageData.setWidth(com.aspose.omr.flags.TypeUtil.toInt(Integer.valueOf(frameHeader.getWidth()), 8));
					imageData.setHeight(com.aspose.omr.flags.TypeUtil.toInt(Integer.valueOf(frameHeader.getHeight()), 8));

					// The writer wraps the decoder configured above; loadImage later links this
					// writer to the image.
					imageData.setScan(new com.aspose.omr.jpeg.JpegWriter(decoder));

					// The ICC profile stream is rewound and attached, along with the sRGB profile,
					// only when it already holds bytes.
					if (decoder.getFrame().getIccProfile().getPosition() > 0L)
					{
						decoder.getFrame().getIccProfile().seek(0L, 0);
						imageData.setMetadata(new com.aspose.omr.streams.LocaleKey(decoder.getFrame().getIccProfile()));
						imageData.setExtraData(com.aspose.omr.imaging.IccProfiles.getSrgbProfile());
					}
				}
				break;
				case -61 :
				case -59 :
				case -58 :
				case -57 :
				case -55 :
				case -54 :
				case -53 :
				case -51 :
				case -50 :
				case -49 :
					// Any other frame-type marker is rejected, and the marker's value is put in
					// the message.
					throw new com.aspose.omr.exceptions.OmrException(com.aspose.omr.System.StringHelper.format("Format {0} is not supported",
							new Object[]{com.aspose.omr.flags.TypeUtil.box(b)}), new com.aspose.omr.System.FixedSizeException());
				case -39 :
				{
					// Reaching marker -39 before -38 means the stream ended without scan data,
					// which is reported as a parse failure.
					throw new com.aspose.omr.exceptions.OmrException("Cannot parse file.", new com.aspose.omr.exceptions.OmrImageException("Not enough data in stream."));
				}
				case -38 :
					hasScan = true;
					break;
				case -32 :
					// Only the first -32 segment is parsed; later ones are skipped by their length
					// so the reader stays on segment boundaries.
					if (!hasJfif)
					{
						jfif = com.aspose.omr.jpeg.JfifHeader.readJfif(decoder.getFrame().getReader());
						hasJfif = true;
					}
					else
					{
						skipSegment(decoder.getFrame().getReader());
					}
					break;
				case -31 :
					try
					{
						if (!hasExif)
						{
							exif = readExif(decoder.getFrame().getReader());
						}
						else
						{
							skipSegment(decoder.getFrame().getReader());
						}
					}
					catch(RuntimeException e)
					{
						// a damaged Exif segment is ignored
					} finally {
						// hasExif is set in finally from whether a directory was obtained, so a
						// -31 segment that is not Exif, or that fails to parse, leaves the next
						// -31 segment to be tried.
						hasExif = exif != null;
					}
					break;
				case -30 :
					// Each of these segments goes to iccProfile. Whether anything reaches the
					// image depends on the position of the profile stream when the frame header is
					// handled.
					iccProfile.readIccProfile(decoder.getFrame().getReader());
					break;
				case -18 : // adobe marker
					// A later Adobe segment replaces an earlier one, and detection sees whichever
					// one was read last before the frame header.
					adobeMarker = com.aspose.omr.jpeg.AdobeMarker.read(decoder.getFrame().getReader());
					break;
				case -17 :
					skipSegment(decoder.getFrame().getReader());
					break;
				case -2 :
				{
					// get comment segment size
					int size = 0;
					int[] output1 = new int[1];
					decoder.getFrame().getReader().readUInt16(output1);
					size = output1[0];
					size = size - 2;
					if (size < 0)
					{
						throw new com.aspose.omr.exceptions.OmrException("Cannot parse file.", new com.aspose.omr.exceptions.OmrImageException("Invalid segment length."));
					}
					// Each comment segment replaces the previous buffer, so only the last comment
					// survives; a length of exactly 2 gives an empty comment.
					comment = new byte[size] ;
					for (int i = 0; i < size; i++)
					{
						int[] output2 = new int[1];
						decoder.getFrame().getReader().readUInt8(output2);
						comment[i] = (byte)output2[0];
					}
				}
				break;
				case -1 :
					skipSegment(decoder.getFrame().getReader());
					break;
				default:
					skipSegment(decoder.getFrame().getReader());
					break;
			}
		}

		imageData.setJfifHeader(jfif);
		imageData.setExif(exif);

		// The comment bytes are decoded as UTF-8; when no comment segment was read, the comment
		// stays null.
		if (comment != null)
		{
			imageData.setComment(com.aspose.omr.System.Text.UTF8Encoding.getDefault().getString(comment, 0, comment.length));
		}

		return imageData;
	}

	/**
	 * Skips a segment, with the reader sitting just after the marker. The 16-bit length includes
	 * its own two bytes, so a length of 16 skips 14 more bytes, and any length below 2 is
	 * rejected.
	 */
	public static void skipSegment(com.aspose.omr.jpeg.JpegReader reader)
	{
		int count = 0;
		int[] output = new int[1];
		reader.readUInt16(output);
		count = output[0];
		if (count < 2)
		{
			throw new com.aspose.omr.exceptions.OmrException("Cannot parse file.", new com.aspose.omr.exceptions.OmrImageException("Invalid segment length."));
		}

		reader.skip(count - 2);
	}

	/**
	 * Walks segments on the raw stream from its current position, jumping over each one by its
	 * big-endian 16-bit length. It returns true as soon as marker -38 is read, with the stream
	 * just past that marker. It returns false when a jump ends at or beyond the end of the stream,
	 * and it throws on a marker at the very end or on a length below 2.
	 */
	public static boolean seekEndOfImage(com.aspose.omr.imaging.OffsetStream stream)
	{
		boolean eoi = false;

		while (stream.getPosition() < stream.getLength())
		{
			// Trying to find first marker.
			if (readMarker(stream) != -38)
			{
				// Read next 16bits, calc next segment size, then jump to next segment.
				if (stream.getPosition() < stream.getLength())
				{
					// For example, the bytes 0x00 0x10 give size 16, and the seek then moves 14
					// bytes forward from the current position.
					int size = (stream.readByte() << 8) | stream.readByte();
					if (size < 2)
					{
						throw new com.aspose.omr.System.ComparerException("Incorrect file format");
					}
					stream.seek(size - 2, 1);
				}
				else
				{
					throw new com.aspose.omr.System.ComparerException("Incorrect file format");
				}
			}
			else
			{
				eoi = true;
				break;
			}
		}

		return eoi;
	}

	/**
	 * Delegates to loadImage; parseJpeg rewinds the stream itself, so the caller's position does
	 * not matter.
	 */
	@Override
	public com.aspose.omr.imaging.RasterImage createDecoder(com.aspose.omr.imaging.OffsetStream stream, com.aspose.omr.imaging.ColorSettings settings)
	{
		return loadImage(stream, settings);
	}

	/**
	 * Reads one byte into b[0]. When readByte returns -1, meaning end of stream, b[0] is set to
	 * zero and false is returned.
	 */
	private static boolean tryReadByte( com.aspose.omr.imaging.OffsetStream stream, byte[] b) {
		int tempval = stream.readByte();
		if(tempval == -1)
		{
			b[0] = 0;
			return false;
		}
		else
		{
			b[0] = (byte) tempval;
			return true;
		}
	}

	/**
	 * Returns jpeg colorspace: 0 grayscale, 1 RGB, 2 RGB by component ids, 3 YCbCr, 4 CMYK, 5 YCCK.
	 */
	private static int detectColorSpace(com.aspose.omr.jpeg.FrameHeader frame, com.aspose.omr.jpeg.AdobeMarker adobe, com.aspose.omr.jpeg.JfifHeader jfif)
	{
		int colorSpace;

		// Only 1, 3 or 4 components are handled; any other count fails.
		switch (frame.getComponents().length)
		{
			case 1:
				colorSpace = 0;
				break;
			case 3:

				// JFIF means YCbCr; an Adobe marker decides by its transform flag.
				if (jfif != null)
				{
					colorSpace = 3;
				}
				else if (adobe != null)
				{
					colorSpace = com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(adobe.getTransform()), 6) == 0 ? 1 : 3;
				}
				else if (com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(frame.getComponents()[0].getId()), 6) == 'R' &&
						com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(frame.getComponents()[1].getId()), 6) == 'G' &&
						com.aspose.omr.flags.TypeUtil.toInt(Byte.valueOf(frame.getComponents()[2].getId()), 6) == 'B')
				{
					colorSpace = 2;
				}
				else
				{
					colorSpace = 3;
				}
				break;
			case 4:
				// With four components, an Adobe transform of 0 gives CMYK and any other value
				// gives YCCK; without an Adobe segment, CMYK is assumed.
				if (adobe != null)
				{
					switch (adobe.getTransform())
					{
						case 2:
							colorSpace = 5;
							break;
						case 0:
							colorSpace = 4;
							break;
						default:
							colorSpace = 5;
							break;
					}
				}
				else
				{
					colorSpace = 4;
				}
				break;
			default:
				throw new com.aspose.omr.exceptions.OmrException("Following jpeg colorspace is not supported yet.",
						new com.aspose.omr.System.FixedSizeException());
		}

		return colorSpace;
	}

}
