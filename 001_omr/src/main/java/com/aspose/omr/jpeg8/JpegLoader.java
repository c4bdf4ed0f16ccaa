/*
 * Parses a JPEG stream's marker segments up to the first start-of-scan and builds a JpegImage from
 * them. readJpeg walks the markers in order and collects JFIF, Exif/XMP, ICC, Adobe and comment
 * data. On each frame marker it calls one of three frame builders, which pick a color type through
 * toColorType or resolveColorSpace and wrap a sequential, lossless or plane decoder in a
 * JpegImageWriter. loadImage copies the gathered TiffInfo onto the image and publishes the
 * per-marker stream positions into a static map shared by all instances under a lock. hasEoiMarker
 * and readMarker scan raw bytes on their own, apart from the BitReader path.
 */
package com.aspose.omr.jpeg8;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.UTF8Encoding;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage;
import com.aspose.omr.imaging4.DataHolder;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.ColorType;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.jpeg5.JpegMarker;
import com.aspose.omr.jpeg6.AdobeMarker;
import com.aspose.omr.jpeg6.CodecSettings;
import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.jpeg6.JpegImageWriter;
import com.aspose.omr.jpeg6.FrameHeader;
import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.jpeg6.ExtensionParams;
import com.aspose.omr.jpeg6.BitReader;
import com.aspose.omr.jpeg6.ScanHeader;
import com.aspose.omr.jpeg6.IccProfile;
import com.aspose.omr.jpeg6.JfifInfo;
import com.aspose.omr.filter3.ByteProcessor;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.Decoder2;
import com.aspose.omr.xmp2.XmpMetadata;
import com.aspose.omr.xmp.XmpBaseException;
import com.aspose.omr.xmp.XmpArgumentException;
import com.aspose.omr.errors2.ImageDataException;
import com.aspose.omr.decoding.UnsupportedColorSpaceException;
import com.aspose.omr.jpeg7.SequentialDecoder;
import com.aspose.omr.jpeg7.ScanDecoder;
import com.aspose.omr.jpeg7.PlaneDecoder;
import com.aspose.omr.colormodel.ColorData;
import com.aspose.omr.operand.ObjectRef;
import com.aspose.omr.exif2.TiffDirectory;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.xmp.io.StreamCodec;
import com.aspose.omr.xmp.parser.XmpParser;

public class JpegLoader implements Decoder2
{
	/**
	 * Returns the static map most recently published by loadImage, so its contents reflect the
	 * last image loaded through any instance, not this one; it is empty until the first load.
	 */
	public final ByteKeyedMap<Byte, ObjectList<Integer>> getMarkerLengths()
	{
		return markerLengths;
	}

	/**
	 * Maps a marker byte to the stream positions where that marker was read; loadImage replaces it
	 * wholesale under lock rather than mutating it.
	 */
	private static ByteKeyedMap<Byte, ObjectList<Integer>> markerLengths =
			new ByteKeyedMap<Byte, ObjectList<Integer>>();
	private JfifInfo metadata;

	protected final JfifInfo getMetadata()
	{
		return metadata;
	}

	protected final void setMetadata(JfifInfo value)
	{
		metadata = value;
	}

	private static final Object lock = new Object();// lock object for markerLengths

	/**
	 * Scans forward to the next 0xFF, skips any run of further 0xFF bytes and returns the byte
	 * after them if JpegMarker defines it; end of stream and undefined codes both yield (byte)255,
	 * so callers cannot tell them apart. For example, bytes 12 FF FF D9 skip 12, pass both FF
	 * bytes and return D9 only if it is a JpegMarker constant.
	 */
	public static byte readMarker(PositionedStream img)
	{
		boolean[] unexpectedEndofData = new boolean[] {false};
		byte[] b = new byte[1];
		unexpectedEndofData[0] = !readByteOrEof(img, b); // Exit if there are no more bytes
		byte byteOrEof = b[0];
		if (unexpectedEndofData[0])
		{
			return (byte)255;
		}

		// Find FF byte
		while ((byteOrEof & 255) != 0xff)
		{
			b[0] = byteOrEof;
			unexpectedEndofData[0] = !readByteOrEof(img, b); // Exit if there are no more bytes
			byteOrEof = b[0];
			if (unexpectedEndofData[0])
			{
				return (byte)255;
			}
		}

		// Skip consecutive FF bytes
		do
		{
			b[0] = byteOrEof;
			unexpectedEndofData[0] = !readByteOrEof(img, b); // Exit if there are no more bytes
			byteOrEof = b[0];
			if (unexpectedEndofData[0])
			{
				return (byte)255;
			}
		}
		while ((byteOrEof & 255) == 0xff);
		if (EnumBase.isDefined(com.aspose.omr.flags.TypeUtil.typeOf(JpegMarker.class), byteOrEof))
		{
			return byteOrEof;
		}

		return (byte)255;
	}

	/**
	 * Reads one APP1 segment: a length field that counts its own two bytes, then the payload,
	 * copied chunk by chunk into a ByteBuffer2 and handed to parseMetadataSegment, which fills
	 * whichever holder matches the payload signature. For a length field of 0x0010 the payload is
	 * 14 bytes.
	 */
	public static void readMetadataSegment(BitReader bitReader, TiffDirectory[] tiff, XmpMetadata[] hdr)
	{
		// Read segment size
		int[] segSize = new int[] {0};
		bitReader.readUnsignedShort(segSize);

		// Seg size includes itself
		int segDataSize = segSize[0];
		segDataSize -= 2;
		// A length below 2 cannot even cover the length field, so it is rejected rather than
		// allocating a negative array.
		if (segDataSize < 0)
		{
			throw new XmpBaseException("Cannot parse file.", new XmpArgumentException(
					"Invalid segment size."));
		}

		// Put segment data into stream
		ByteBuffer2 stream = new ByteBuffer2();
		byte[] segData = new byte[segDataSize];
		for (int remainingBytes = segDataSize, bytesRead; remainingBytes > 0; remainingBytes
				-= bytesRead)
		{
			// Read next chunk of data
			if (!bitReader.hasRemaining())
			{
				throw new XmpBaseException("Cannot parse file.", new XmpArgumentException(
						"Not enough data in stream."));
			}
			// Each chunk lands at the start of segData and only its bytesRead prefix is appended,
			// so chunks stay in stream order while the loop subtracts them from remainingBytes.
			bytesRead = bitReader.readBytes(segData, 0, remainingBytes);
			// Append data to stream
			stream.write(segData, 0, bytesRead);
		}
		parseMetadataSegment(stream, tiff, hdr);
	}

	/**
	 * Consumes two bytes, so on a match the stream is left just past the SOI; readJpeg relies on
	 * this to start marker parsing after it. An end of stream gives -1 from readByte and fails the
	 * comparison.
	 */
	public static boolean isJpeg(PositionedStream data)
	{
		int byteOrEof = data.readByte();
		int nextByteOrEof = data.readByte();
		return byteOrEof == 0xFF && nextByteOrEof == 0xD8;
	}

	/**
	 * Builds the image from readJpeg's result: width, height, color type and the JpegImageWriter
	 * become the create arguments, and the writer is then given a DataHolder view of the image it
	 * belongs to.
	 */
	public static JpegImage loadImage(PositionedStream data, LoadOptions options)
	{
		TiffInfo info = readJpeg(data, options);

		JpegImage image = JpegImage.create(info.getWidth(), info.getHeight(),
				info.getDepth(), info.getColorMap());
		info.getColorMap().setMemoryPool(new JpegImageAdapter(image));

		synchronized (lock)
		{
			// Each load replaces the shared static map with its own marker positions; the last
			// load to reach this block wins.
			markerLengths = info.getTagMap();
		}

		// The embedded ICC reference and sRGB profile that the frame builders stored as x and y
		// resolution become the tertiary and secondary profiles; the builders fill them only when
		// APP2 data preceded the frame marker.
		image.setTertiaryProfile(info.getXResolution());
		image.setSecondaryProfile(info.getYResolution());
		// The parsed XMP, JFIF header, Exif directory and COM text from readJpeg are copied in
		// that order; the COM text is what setXmpPacket receives.
		image.setMetadataContainer(info.getXmp());
		image.setJfifData(info.getCompression());
		image.setExifData(info.getMetadata());
		image.setXmpPacket(info.getDescription());

		// The caller's tag is copied only when options and its tag are both non-null; otherwise
		// setTag is not called.
		if (options != null && options.getTag() != null)
		{
			image.setTag(options.getTag());
		}

		return image;
	}

	/**
	 * Decoder2 entry point that delegates to the static loadImage.
	 */
	@Override
	public final RasterImage decode(PositionedStream data, LoadOptions options)
	{
		return loadImage(data, options);
	}

	/**
	 * Returns the positions that addMarkerLength recorded for one marker in the given map; the
	 * holder starts as null and is returned as tryGetValue leaves it.
	 */
	public static ObjectList<Integer> lookupMarkerLength(byte marker,
			ByteKeyedMap<Byte, ObjectList<Integer>> markerLengths)
	{
		ObjectList<Integer>[] lengthPositions = new ObjectList[] {null};
		markerLengths.tryGetValue(Byte.valueOf(marker), lengthPositions);
		return lengthPositions[0];
	}

	/**
	 * Walks marker segments from the current position and returns true as soon as readMarker
	 * yields -38, the SOS value readJpeg also stops at; any other marker has its two-byte
	 * big-endian length read and the rest of its segment skipped with a relative seek. A marker
	 * with no bytes left after it throws, and the result is false only when the stream runs out
	 * right after a skipped segment.
	 */
	public static boolean hasEoiMarker(PositionedStream data)
	{
		boolean result = false;
		while (data.getPosition() < data.getLength())
		{
			byte marker = readMarker(data);
			if (marker == -38)
			{
				result = true;
				break;
			}
			else if (data.getPosition() < data.getLength())
			{
				// Skip the segment; its length includes the two length bytes
				data.seek((data.readByte() << 8 | data.readByte()) - 2, 1);
			}
			else
			{
				throw new ComparerException("Incorrect file format");
			}
		}

		return result;
	}

	/**
	 * Returns false and stores 0 at end of stream, which readByte signals with -1.
	 */
	private static boolean readByteOrEof(PositionedStream data, byte[] b)
	{
		int byteOrEof = data.readByte();
		if (byteOrEof == -1)
		{
			b[0] = 0;
			return false;
		}

		b[0] = (byte)byteOrEof;
		return true;
	}

	/**
	 * Reads marker segments after the SOI until the first SOS, recording each marker's position
	 * and accumulating the metadata it finds. Frame markers build the decoder on the spot from
	 * whatever JFIF, Adobe, Exif, XMP and ICC data came before them, so segments placed after the
	 * frame marker do not affect its color type or profile. The scan data itself is not read here.
	 */
	public static TiffInfo readJpeg(PositionedStream data, LoadOptions options)
	{
		TiffInfo image = new TiffInfo();
		ByteKeyedMap<Byte, ObjectList<Integer>> tags = new ByteKeyedMap<Byte, ObjectList<Integer>>();

		IccProfile embProfile = new IccProfile();

		// Locks on data.get() so two loads sharing it cannot interleave their seeks and reads.
		synchronized (data.get())
		{
			// Move read pos to the beginning
			data.seek(0L, 0);

			// isJpeg consumes the SOI bytes, so the BitReader below starts at the first marker
			// after it.
			if (!isJpeg(data))
			{
				throw new XmpBaseException("Cannot parse file.", new XmpArgumentException("Not a jpeg data."));
			}

			boolean jpegEnd = false;

			BitReader bitReader = new BitReader(data);
			// CodecSettings gathers frame, scan, LSE and profile state as markers arrive, and it
			// is handed to the chosen decoder in the frame builders.
			CodecSettings fragInfo = new CodecSettings(bitReader);

			fragInfo.setSourceInfo(com.aspose.omr.flags.TypeUtil.cast(options, ColorData.class));
			// The frame builders test this buffer's length to decide whether an embedded profile
			// exists; it comes from embProfile, whose readProfile handles each APP2 segment.
			fragInfo.setColorModel(embProfile.getBuffer());

			XmpMetadata hdr = null;
			TiffDirectory tiff = null;
			JfifInfo compression = null;
			AdobeMarker adobeMarker = null;
			byte[] commentData = null;

			while (!jpegEnd)
			{
				// Store JPEG marker position
				int position = (int) bitReader.getPosition();
				// The position is captured before the byte is read, so addMarkerLength records
				// where the read began.
				byte marker = bitReader.readByte();
				addMarkerLength(tags, marker, position);

				switch (marker)
				{
					case -64: // SOF0
					case -63: // SOF1
						// SOF1 is parsed exactly as SOF0, with the same marker code passed to
						// FrameHeader.read.
						fragInfo.setFrameInfo(FrameHeader.read(bitReader, (byte)-64));
						addDctFrame(image, options, fragInfo, adobeMarker, compression, tiff, hdr);
						break;
					case -62: // SOF2, progressive DCT
						fragInfo.setFrameInfo(FrameHeader.read(bitReader, (byte)-62));
						addDctFrame(image, options, fragInfo, adobeMarker, compression, tiff, hdr);
						break;
					case -61: // SOF3, lossless
						fragInfo.setFrameInfo(FrameHeader.read(bitReader, (byte)-61));
						addLosslessFrame(image, options, fragInfo, adobeMarker, compression, tiff, hdr);
						break;
					// Frame markers with these values are rejected; the message names the marker
					// through JpegMarker.
					case -59:
					case -58:
					case -57:
					case -55:
					case -54:
					case -53:
					case -51:
					case -50:
					case -49:
					{
						throw new XmpBaseException(StringHelper.format("Format {0} is not supported",
								new Object[] {EnumHelper.getName(JpegMarker.class, marker)}),
								new FixedSizeException());
					}
					case -39: // EOI before any scan
					{
						// An EOI here means no SOS was reached; the error carries the frame's
						// components as details.
						ImageDataException reason = new ImageDataException("Not enough data in stream.", 1);
						reason.setDetails(fragInfo.getFrameInfo().getComponents());
						throw new XmpBaseException("Cannot parse file.", reason);
					}
					case -38: // SOS
						// Only a JPEG-LS frame has its scan header parsed now; for other frames
						// the SOS segment is left unread.
						if (fragInfo.getFrameInfo().getSofMarker() == -9)
						{
							ScanHeader scanHeader = ScanHeader.readFrom(bitReader, fragInfo.getFrameInfo());
							fragInfo.setDctMethod(scanHeader);
						}

						// Parsing stops at the first SOS, so markers after it are never examined.
						jpegEnd = true;
						break;
					case -32: // APP0
						// The first APP0 fixes the JFIF header that resolveColorSpace later
						// consults.
						if (compression == null)
						{
							compression = JfifInfo.read(bitReader);
						}
						else
						{
							skipSegment(bitReader); // APP0 can be encountered second time
						}
						break;
					case -31: // APP1
					{
						try
						{
							// APP1 segments keep being parsed while either the Exif directory or
							// the XMP is missing, so a later segment of a kind already found
							// replaces it in that window.
							if (tiff == null || hdr == null)
							{
								TiffDirectory[] tiffHolder = {tiff};
								XmpMetadata[] hdrHolder = {hdr};
								readMetadataSegment(bitReader, tiffHolder, hdrHolder);
								tiff = tiffHolder[0];
								hdr = hdrHolder[0];
							}
							else
							{
								skipSegment(bitReader); // APP1 can be encountered second time
							}
						}
						catch (RuntimeException ex)
						{
							// Unreadable metadata is ignored
						}
					}
					break;
					case -30: // APP2
					{
						// Every APP2 segment is passed to readProfile, in stream order.
						embProfile.readProfile(bitReader);
					}
					break;
					case -18: // APP14
						// A later APP14 replaces an earlier one; a frame builder sees only the one
						// read before its frame marker.
						adobeMarker = AdobeMarker.read(bitReader);
						break;
					case -17: // APP15
						skipSegment(bitReader);
						break;
					case -9: // SOF55, JPEG-LS
						fragInfo.setFrameInfo(FrameHeader.read(bitReader, (byte)-9));
						addArithmeticFrame(image, options, fragInfo, adobeMarker, compression, tiff, hdr);
						break;
					case -8: // LSE
					{
						// Skips the two-byte segment length, then reads the one-byte LSE type.
						bitReader.skip(2);

						int[] accessByteResult0 = new int[] {0};
						bitReader.readByte(accessByteResult0);
						int lseType = accessByteResult0[0];

						if (lseType != 1)
						{
							throw new XmpBaseException(StringHelper.concat(new String[] {
									"Unknown/unsupported LSE type ", IntHelper.toText(lseType),
									" encountered. Only X'01' is supported."}));
						}

						// Type 1 is followed by five unsigned shorts, read by readLseParams.
						ExtensionParams lextp = readLseParams(bitReader);
						fragInfo.setMarkerWriter(lextp);
					}
					break;
					case -2: // COM
					{
						// The COM payload is read byte by byte; a later COM segment replaces the
						// earlier text.
						int[] segSize = new int[] {0};
						bitReader.readUnsignedShort(segSize);
						int segDataSize = segSize[0];
						segDataSize -= 2;
						if (segDataSize < 0)
						{
							throw new XmpBaseException("Cannot parse file.", new XmpArgumentException(
									"Invalid segment size."));
						}
						commentData = new byte[segDataSize];

						for (int i = 0; i < segDataSize; i++)
						{
							int[] accessByteResult0 = new int[] {0};
							bitReader.readByte(accessByteResult0);
							commentData[i] = (byte)accessByteResult0[0];
						}
					}
					break;
					// -1 and every unlisted marker are skipped as generic length-prefixed
					// segments.
					case -1:
						skipSegment(bitReader);
						break;
					default:
						skipSegment(bitReader);
						break;
				}
			}

			// Metadata is stored only after SOS, so it reflects every segment before the scan,
			// including those after the frame marker, unlike the decoder built in the frame
			// builders.
			image.setTagMap(tags);
			image.setCompression(compression);
			image.setMetadata(tiff);
			image.setXmp(hdr);

			// Set Description taken from comment
			if (commentData != null)
			{
				image.setDescription(UTF8Encoding.getInstance().getString(commentData, 0, commentData.length));
			}
		}

		return image;
	}

	/**
	 * Configures a SequentialDecoder for the SOF0 to SOF2 cases. It sizes the image from the frame
	 * header, takes the color type from options when they are ColorData and otherwise from the
	 * markers, derives the pixel format and offset, and stores the decoder wrapped in a
	 * JpegImageWriter on image.
	 */
	private static void addDctFrame(TiffInfo image, LoadOptions options, CodecSettings fragmentReader,
			AdobeMarker adobe, JfifInfo compression, TiffDirectory tiff, XmpMetadata hdr)
	{
		// Width and height are masked to unsigned 16-bit values, so a header value of 0xFFFF
		// becomes 65535 rather than -1.
		image.setWidth(fragmentReader.getFrameInfo().getWidth() & 0xFFFF);
		image.setHeight(fragmentReader.getFrameInfo().getHeight() & 0xFFFF);

		ColorData colorPalette = com.aspose.omr.flags.TypeUtil.cast(options, ColorData.class);

		// A ColorData options object overrides detection entirely; its count is mapped by
		// toColorType.
		int r = colorPalette != null
				? toColorType(colorPalette.getCount())
				: resolveColorSpace(fragmentReader.getFrameInfo(), adobe, compression,
						fragmentReader.getColorModel(), tiff, hdr);
		PixelFormat format;
		byte precision = fragmentReader.getFrameInfo().getPrecision();
		switch (r)
		{
			case 0: // grayscale
				format = PixelFormat.forGrayscale(precision & 255);
				break;
			// Types 1 and 2 both decode as RGB and are folded to 1, so a resolved 2 is stored as
			// depth 1.
			case 1:
			case 2: // RGB
				r = 1;
				format = PixelFormat.forRgb(precision & 255);
				break;
			case 3: // YCbCr
				format = PixelFormat.forYCbCr(precision & 255);
				break;
			case 4: // CMYK
				format = PixelFormat.forCmyk(precision & 255);
				break;
			case 5: // YCCK
				format = PixelFormat.forYcck(precision & 255);
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}

		SequentialDecoder filter = new SequentialDecoder();
		filter.setFilter(fragmentReader);
		filter.setChannels(r);

		filter.setData(new RenderSettings());
		filter.getData().setSource((ColorTable)null);
		filter.getData().setDepth(0);
		filter.getData().setMode((ByteProcessor)null);
		// Bits per row rounded up to whole bytes: precision × components × width, plus 7, divided
		// by 8. Eight-bit three-component 100-pixel rows give (2400 + 7) / 8 = 300; a 12-bit
		// one-component 5-pixel row gives (60 + 7) / 8 = 8.
		filter.getData()
				.setOffset(
						((precision & 255) * fragmentReader.getFrameInfo().getComponents().length
								* (fragmentReader.getFrameInfo().getWidth() & 0xFFFF) + 7) / 8);
		filter.getData().setPixelFormat(format);

		image.setColorMap(new JpegImageWriter(filter, colorPalette));
		image.setDepth(r);

		// The stream is rewound so later readers start at its first byte, and the sRGB profile is
		// stored in the y-resolution slot beside it.
		if (fragmentReader.getColorModel().getLength() > 0L)
		{
			fragmentReader.getColorModel().seek(0L, 0);
			image.setXResolution(new ObjectRef(fragmentReader.getColorModel()));
			image.setYResolution(ColorProfiles.getSrgbProfile());
		}
	}

	/**
	 * Same steps as addDctFrame for the SOF3 case, but with a ScanDecoder and an offset left as
	 * the raw precision × components × width product with no rounding to bytes: 8 × 3 × 100 gives
	 * 2400.
	 */
	private static void addLosslessFrame(TiffInfo image, LoadOptions options, CodecSettings fragmentReader,
			AdobeMarker adobe, JfifInfo compression, TiffDirectory tiff, XmpMetadata hdr)
	{
		image.setWidth(fragmentReader.getFrameInfo().getWidth() & 0xFFFF);
		image.setHeight(fragmentReader.getFrameInfo().getHeight() & 0xFFFF);

		ColorData colorInfo = com.aspose.omr.flags.TypeUtil.cast(options, ColorData.class);
		int r = (colorInfo != null)
				? toColorType(colorInfo.getCount())
				: resolveColorSpace(fragmentReader.getFrameInfo(), adobe, compression,
						fragmentReader.getColorModel(), tiff, hdr);

		PixelFormat format;
		byte precision = fragmentReader.getFrameInfo().getPrecision();
		switch (r)
		{
			case 0: // grayscale
				format = PixelFormat.forGrayscale(precision & 255);
				break;
			case 1:
			case 2: // RGB
				r = 1;
				format = PixelFormat.forRgb(precision & 255);
				break;
			case 3: // YCbCr
				format = PixelFormat.forYCbCr(precision & 255);
				break;
			case 4: // CMYK
				format = PixelFormat.forCmyk(precision & 255);
				break;
			case 5: // YCCK
				format = PixelFormat.forYcck(precision & 255);
				break;
			default:
				// This builder names the rejected type through ColorType in its message.
				throw new ArgumentOutOfRangeException(StringHelper.concat(new String[] {
						EnumHelper.getName(ColorType.class, r), " color format is not supported yet."}));
		}

		ScanDecoder filter = new ScanDecoder();
		filter.setFilter(fragmentReader);
		filter.setChannels(r);

		filter.setData(new RenderSettings());
		filter.getData().setSource((ColorTable)null);
		filter.getData().setDepth(0);
		filter.getData().setMode((ByteProcessor)null);
		filter.getData()
				.setOffset(((fragmentReader.getFrameInfo().getPrecision() & 255)
						* fragmentReader.getFrameInfo().getComponents().length
						* (fragmentReader.getFrameInfo().getWidth() & 0xFFFF)));
		filter.getData().setPixelFormat(format);

		image.setColorMap(new JpegImageWriter(filter, colorInfo));
		image.setDepth(r);

		if (fragmentReader.getColorModel().getLength() > 0L)
		{
			fragmentReader.getColorModel().seek(0L, 0);
			image.setXResolution(new ObjectRef(fragmentReader.getColorModel()));
			image.setYResolution(ColorProfiles.getSrgbProfile());
		}
	}

	/**
	 * Same steps as addLosslessFrame for the JPEG-LS frame marker, using a PlaneDecoder and the
	 * same unrounded offset product; SOS handling in readJpeg later sets the scan header on the
	 * same CodecSettings.
	 */
	private static void addArithmeticFrame(TiffInfo image, LoadOptions options, CodecSettings fragmentReader,
			AdobeMarker adobe, JfifInfo compression, TiffDirectory tiff, XmpMetadata hdr)
	{
		image.setWidth(fragmentReader.getFrameInfo().getWidth() & 0xFFFF);
		image.setHeight(fragmentReader.getFrameInfo().getHeight() & 0xFFFF);

		ColorData colorInfo = com.aspose.omr.flags.TypeUtil.cast(options, ColorData.class);
		int r = colorInfo != null
				? toColorType(colorInfo.getCount())
				: resolveColorSpace(fragmentReader.getFrameInfo(), adobe, compression,
						fragmentReader.getColorModel(), tiff, hdr);

		PixelFormat format;
		byte precision = fragmentReader.getFrameInfo().getPrecision();
		switch (r)
		{
			case 0: // grayscale
				format = PixelFormat.forGrayscale(precision & 255);
				break;
			case 1:
			case 2: // RGB
				r = 1;
				format = PixelFormat.forRgb(precision & 255);
				break;
			case 3: // YCbCr
				format = PixelFormat.forYCbCr(precision & 255);
				break;
			case 4: // CMYK
				format = PixelFormat.forCmyk(precision & 255);
				break;
			case 5: // YCCK
				format = PixelFormat.forYcck(precision & 255);
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}

		PlaneDecoder filter = new PlaneDecoder();
		filter.setFilter(fragmentReader);
		filter.setChannels(r);

		filter.setData(new RenderSettings());
		filter.getData().setSource((ColorTable)null);
		filter.getData().setDepth(0);
		filter.getData().setMode((ByteProcessor)null);
		filter.getData()
				.setOffset((fragmentReader.getFrameInfo().getPrecision() & 255)
						* fragmentReader.getFrameInfo().getComponents().length
						* (fragmentReader.getFrameInfo().getWidth() & 0xFFFF));
		filter.getData().setPixelFormat(format);

		image.setColorMap(new JpegImageWriter(filter, colorInfo));
		image.setDepth(r);

		if (fragmentReader.getColorModel().getLength() > 0L)
		{
			fragmentReader.getColorModel().seek(0L, 0);
			image.setXResolution(new ObjectRef(fragmentReader.getColorModel()));
			image.setYResolution(ColorProfiles.getSrgbProfile());
		}
	}

	/**
	 * Reads the five 16-bit fields of a type-1 LSE segment in order, maximum value, three
	 * thresholds and reset, reusing one int holder for every read.
	 */
	private static ExtensionParams readLseParams(BitReader bitReader)
	{
		ExtensionParams extParams = new ExtensionParams();
		int[] accessByteResult0 = new int[] {0};
		bitReader.readUnsignedShort(accessByteResult0);
		extParams.setMaxValue(accessByteResult0[0]);
		bitReader.readUnsignedShort(accessByteResult0);
		extParams.setThreshold1(accessByteResult0[0]);
		bitReader.readUnsignedShort(accessByteResult0);
		extParams.setThreshold2(accessByteResult0[0]);
		bitReader.readUnsignedShort(accessByteResult0);
		extParams.setThreshold3(accessByteResult0[0]);
		bitReader.readUnsignedShort(accessByteResult0);
		extParams.setReset(accessByteResult0[0]);
		return extParams;
	}

	// Maps the color type requested in the load options to the internal color type value
	private static int toColorType(int colorCount)
	{
		// Count 0 gives 0 (grayscale), 1 gives 3 (YCbCr), 2 gives 4 (CMYK), 3 gives 5 (YCCK), 4
		// gives 2 (RGB), and any other count, including negatives, gives 1.
		switch (colorCount)
		{
			case 0:
				return 0;
			case 1:
				return 3;
			case 2:
				return 4;
			case 3:
				return 5;
			case 4:
				return 2;
			default:
				return 1;
		}
	}

	// Detects the color type from the JFIF and Adobe markers or from the frame components
	private static int resolveColorSpace(FrameHeader frameInfo, AdobeMarker adobe, JfifInfo jfif,
			ByteStream colorProfile, TiffDirectory tiff, XmpMetadata xmp)
	{
		JpegComponent[] components = frameInfo.getComponents();
		int length = frameInfo.getComponents().length;
		// Precedence is JFIF, then Adobe, then component ids, then sampling; a JFIF header decides
		// only for one or three components, and any other count falls through to the Adobe check.
		if (jfif != null)
		{
			if (length == 1)
			{
				return 0;
			}
			if (length == 3)
			{
				return 3;
			}
		}

		// Once an Adobe marker is present, its transform must match the component count and no
		// later test is tried: transform 2 with 4 components gives YCCK, 1 with 3 gives YCbCr, 0
		// gives grayscale, RGB or CMYK for 1, 3 or 4 components, and anything else throws.
		if (adobe != null)
		{
			if ((adobe.getTransform() & 0xff) == 2 && length == 4)
			{
				return 5;
			}
			if ((adobe.getTransform() & 0xff) == 1 && length == 3)
			{
				return 3;
			}
			if ((adobe.getTransform() & 0xff) == 0)
			{
				if (length == 1)
				{
					return 0;
				}
				if (length == 3)
				{
					return 2;
				}
				if (length == 4)
				{
					return 4;
				}
			}
			throw new UnsupportedColorSpaceException(frameInfo, colorProfile, adobe, jfif, tiff, xmp);
		}

		if (length == 1)
		{
			return 0;
		}
		if (length == 3)
		{
			// Component ids 1, 2 and 3 mark YCbCr.
			if ((components[0].getComponentId() & 0xff) == 1 && (components[1].getComponentId() & 0xff) == 2
					&& (components[2].getComponentId() & 0xff) == 3)
			{
				return 3;
			}
			// Component ids 'R', 'G', 'B'
			if ((components[0].getComponentId() & 0xff) == 82 && (components[1].getComponentId() & 0xff) == 71
					&& (components[2].getComponentId() & 0xff) == 66)
			{
				return 2;
			}
		}

		// A component with a factor above 1 in either sampling field marks the frame as
		// subsampled; three components whose first has factors 2 and 2 give 3 (YCbCr), while all
		// factors equal to 1 give 2 (RGB).
		boolean subsampled = false;
		for (int i = 0; i < length; i++)
		{
			if ((components[i].getHighSampling() & 0xff) > 1
					|| (components[i].getLowNibble() & 0xff) > 1)
			{
				subsampled = true;
				break;
			}
		}

		if (subsampled)
		{
			if (length == 3)
			{
				return 3;
			}
			if (length == 4)
			{
				return 5;
			}
		}
		else
		{
			if (length == 3)
			{
				return 2;
			}
			if (length == 4)
			{
				return 4;
			}
		}

		// Counts other than 1, 3 and 4, such as 2, reach this throw.
		throw new UnsupportedColorSpaceException(frameInfo, colorProfile, adobe, jfif, tiff, xmp);
	}

	/**
	 * Classifies an APP1 payload by its leading bytes and fills the matching holder: an Exif
	 * payload becomes a TiffDirectory, the XMP namespace prefix becomes parsed XMP, and anything
	 * else leaves both holders unchanged.
	 */
	private static void parseMetadataSegment(ByteBuffer2 stream, TiffDirectory[] tiff, XmpMetadata[] hdr)
	{
		// Rewind to enable to read data from the beginning
		stream.seek(0L, 0);

		// Detect the metadata kind by its signature
		String signature0 = "Exif";
		// The TIFF data starts after "Exif" and two more bytes, at offset 6; the XMP text starts
		// after the 28-character namespace and one more byte, at offset 29.
		int offset0 = signature0.length() + 2;
		String signature = "http://ns.adobe.com/xap/1.0/";
		int offset1 = signature.length() + 1;
		// Only payloads longer than 29 bytes get 29 bytes sampled, others 6, so an XMP prefix in a
		// payload of 29 bytes or fewer never matches.
		byte[] data = new byte[(int)stream.getLength() > offset1 ? offset1 : offset0];
		stream.read(data, 0, data.length);

		String dataString = Encoding.getInstance().getString(data, 0, data.length);
		if (StringHelper.startsWith(dataString, signature0))
		{
			// Exif failures are logged and swallowed here, unlike the XMP branch, whose exceptions
			// reach the APP1 handler in readJpeg.
			try
			{
				// Get metadata as TIFF format
				TiffReader exif = TiffHelper.readExif(stream.toByteArray(), offset0);
				tiff[0] = TiffHelper.readTiffImage(exif);
				if (tiff[0] != null)
				{
					// The directory keeps the byte order of the TIFF header it was read from.
					tiff[0].setBigEndian(exif.isBigEndian());
				}
			}
			catch (RuntimeException ex)
			{
				Debug.log(StringHelper.concat(new String[] {"Exception on JpegLoader.GetMetadata: ", ex.toString()}));
			}
		}
		else if (StringHelper.startsWith(dataString, signature))
		{
			StreamCodec codec = new StreamCodec(Encoding.getInstance());
			// The XMP text runs from offset 29 to the end of the payload.
			stream.seek(offset1, 0);
			String xmp = codec.readString(stream, (int)stream.getLength() - offset1);
			XmpParser parser = new XmpParser(xmp);
			hdr[0] = parser.getRdfParser();
		}
	}

	/**
	 * Skips a segment whose two-byte length counts itself, so a length of 4 skips 2 payload bytes.
	 */
	private static void skipSegment(BitReader bitReader)
	{
		int[] segSize = new int[] {0};
		bitReader.readUnsignedShort(segSize);
		// Seg size includes itself
		bitReader.skip(segSize[0] - 2);
	}

	/**
	 * Appends a marker's stream position to that marker's list, creating the list the first time
	 * the marker appears; APP1 markers at positions 20 and 5000 end up as [20, 5000] under the
	 * APP1 byte.
	 */
	private static void addMarkerLength(ByteKeyedMap<Byte, ObjectList<Integer>> tags, byte marker, int position)
	{
		ObjectList[] positionsHolder = new ObjectList[] {null};
		boolean missing = !tags.tryGetValue(Byte.valueOf(marker), positionsHolder);
		ObjectList positions = positionsHolder[0];
		if (missing)
		{
			positions = new ObjectList<Integer>();
			tags.put(Byte.valueOf(marker), positions);
		}

		positions.addItem(Integer.valueOf(position));
	}

	/**
	 * Exposes a JpegImage as a DataHolder so the image writer can reach its profiles, loaded flag
	 * and buffer; each accessor forwards to one image member, and a getter and its setter may use
	 * different members.
	 */
	private static class JpegImageAdapter implements DataHolder
	{
		private JpegImage image;

		public JpegImageAdapter(JpegImage image)
		{
			this.image = image;
		}

		@Override
		public final ObjectRef getEmbeddedProfile()
		{
			return image.getColorSpace2();
		}

		@Override
		public final void setEmbeddedProfile(ObjectRef value)
		{
			image.setTertiaryProfile(value);
		}

		@Override
		public final boolean isLoaded()
		{
			return image.isCached3();
		}

		@Override
		public final void setLoaded(boolean value)
		{
			image.setCached2(value);
		}

		@Override
		public final RasterImage2 getBuffer()
		{
			return image;
		}

		@Override
		public final void setBuffer(RasterImage2 value)
		{
			// The new buffer is cast to JpegImage before it replaces the wrapped image.
			image = com.aspose.omr.flags.TypeUtil.cast(value, JpegImage.class);
		}

		@Override
		public final ObjectRef getProfile()
		{
			return image.getThumbnail();
		}

		@Override
		public final void setProfile(ObjectRef value)
		{
			image.setSecondaryProfile(value);
		}
	}
}
