/*
 * Parses JPEG streams into JpegImage objects. parseJpeg checks for the start marker, then walks
 * the marker segments up to the first SOS. Along the way it collects JFIF, Exif/XMP, ICC, Adobe,
 * comment and JPEG-LS data, and one of the add*Frame helpers picks a color type, a pixel format
 * and a decoder for the ParseResult. loadImage turns that result into a JpegImage, links the image
 * back to its data source through FrameBridge, and publishes the marker-position map to a static
 * field under a lock. Color type is decided when the SOF segment is reached, so metadata segments
 * after it never influence that choice.
 */
package com.aspose.omr.jpeg9;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.UTF8Encoding;
import com.aspose.omr.runtime.Debug;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.errors2.ColorModelException;
import com.aspose.omr.errors2.ImageDataException;
import com.aspose.omr.xmp.XmpArgumentException;
import com.aspose.omr.xmp.XmpBaseException;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.ColorType;
import com.aspose.omr.imaging4.DataHolder;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.imaging4.RenderSettings;
import com.aspose.omr.exif2.TagSet;
import com.aspose.omr.exif2.TiffDirectory;
import com.aspose.omr.jpeg5.JpegMarker;
import com.aspose.omr.jpeg6.AdobeMarker;
import com.aspose.omr.jpeg6.BitReader;
import com.aspose.omr.jpeg6.CodecSettings;
import com.aspose.omr.jpeg6.ExtensionParams;
import com.aspose.omr.jpeg6.FrameHeader;
import com.aspose.omr.jpeg6.IccProfile;
import com.aspose.omr.jpeg6.JfifInfo;
import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.jpeg6.JpegImage;
import com.aspose.omr.jpeg6.ScanHeader;
import com.aspose.omr.jpeg7.PlaneDecoder;
import com.aspose.omr.jpeg7.ScanDecoder;
import com.aspose.omr.jpeg8.TiffHelper;
import com.aspose.omr.jpeg7.SequentialDecoder;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.filter3.ByteProcessor;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.Decoder2;
import com.aspose.omr.imaging5.ImageDrawing;
import com.aspose.omr.imaging5.JfifReader;
import com.aspose.omr.operand.ObjectRef;
import com.aspose.omr.colormodel.ColorData;
import com.aspose.omr.xmp.parser.XmpParser;
import com.aspose.omr.xmp.io.StreamCodec;
import com.aspose.omr.xmp2.XmpMetadata;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;

/**
 * Implements Decoder2 so the imaging layer can call decode. All parsing state is local to each
 * call except the static marker-position map.
 */
public class JpegLoader implements Decoder2
{

	/**
	 * Returns the static map set by the most recent loadImage anywhere in the process. It maps
	 * each marker byte to the stream positions where it was read, and it does not belong to this
	 * instance.
	 */
	public final ByteKeyedMap<Byte, ObjectList<Integer>> getHuffmanTables()
	{
		return privilegedHuffmanTables;
	}

	protected final JfifInfo getFrameHeader()
	{
		return privilegedFrameHeader;
	}

	protected final void setFrameHeader(JfifInfo value)
	{
		privilegedFrameHeader = value;
	}

	/**
	 * Per-instance JFIF header exposed to subclasses. loadImage and parseJpeg never use it; they
	 * keep JFIF data on the ParseResult and the image instead.
	 */
	private JfifInfo privilegedFrameHeader;

	/**
	 * Reads the marker value from the current offset. Ex: for markerValue 0xFF,0xD8 it will return D8 if success or -1 on error
	 */
	public static byte readMarker(PositionedStream reader)
	{
		// Scans to the first 0xFF, then skips any run of further 0xFF fill bytes; the first other
		// byte is the marker code. Example: bytes 00 FF FF D8 return D8, which is -40 as a signed
		// byte. A real result is never 0xFF, so the -1 error value cannot be mistaken for a
		// marker.
		byte[] buffer = { 0 };
		boolean result = readByte(reader, buffer);
		byte value = buffer[0];
		if (!result)
			return -1;

		while ((value & 0xFF) != 0xFF)
		{
			result = readByte(reader, buffer);
			value = buffer[0];
			if (!result)
				return -1;
		}

		do
		{
			result = readByte(reader, buffer);
			value = buffer[0];
			if (!result)
				return -1;
		}
		while ((value & 0xFF) == 0xFF);

		// Codes not listed in JpegMarker also give -1, so an unknown marker looks the same to
		// callers as end of data.
		return EnumBase.isDefined(TypeUtil.valuesOf(JpegMarker.class), value) ? value : -1;
	}

	public static void readAppSegment(BitReader reader, TiffDirectory[] tiff, XmpMetadata[] xmp)
	{
		// The 16-bit length counts its own two bytes, so the payload is v minus 2. With a length
		// of 2 or less the loop never runs and parseMetadata sees an empty buffer.
		int[] v = { 0 };
		reader.readShort(v);
		int length = v[0] - 2;
		int segmentSize = length;
		int read = 0;
		int totalRead = 0;
		ByteBuffer2 buffer = new ByteBuffer2();
		// Loops because one read may return fewer bytes than asked for. Each pass appends what
		// arrived and shrinks segmentSize; a pass returning nothing throws instead of spinning.
		// Example: a 1000-byte payload arriving as 600 then 400 ends with segmentSize 0.
		while (segmentSize > 0)
		{
			byte[] tempBuffer = new byte[length];
			if (!reader.hasRemaining())
				throw new XmpBaseException("Cannot parse file.", new XmpArgumentException("Not enough data in stream."));
			read = reader.read(tempBuffer, 0, segmentSize);
			if (read <= 0)
				throw new XmpBaseException("Cannot parse file.", new XmpArgumentException("Not enough data in stream."));
			buffer.write(tempBuffer, 0, read);
			segmentSize -= read;
			totalRead += read;
		}

		// tiff and xmp act as one-element out arrays. parseMetadata sets at most one of them and
		// leaves the other as passed in.
		parseMetadata(buffer, tiff, xmp);
	}

	/**
	 * Checks if it is a jpeg file (FF D8 at the beginning)
	 */
	public static boolean isJpeg(PositionedStream reader)
	{
		// Consumes two bytes, so afterwards the stream sits just past SOI; parseJpeg starts
		// reading markers from that position.
		int b1 = reader.readByte();
		int b2 = reader.readByte();
		// Checks if it is a jpeg file
		return b1 == 0xFF && b2 == 0xD8;
	}

	static public JpegImage loadImage(PositionedStream stream, LoadOptions loadOptions)
	{
		// Parsing stops at the first SOS; the image is built from the parsed size, color type and
		// data source.
		ParseResult image = parseJpeg(stream, loadOptions);
		JpegImage result = JpegImage.create(image.getWidth(), image.getHeight(), image.getColorType(), image.getDataSource());
		// FrameBridge lets the data source read and write profiles, the loaded flag and the buffer
		// directly on this JpegImage.
		image.getDataSource().setResources(new FrameBridge(result));
		// Every load replaces the shared map reference; the lock serializes these swaps, and the
		// last load wins.
		synchronized (privilegedLOCK)
		{
			privilegedHuffmanTables = image.getHuffmanTables();
		}
		result.setExifData(image.getTiffDirectory());
		result.setJfifData(image.getFrameHeader());
		result.setMetadataContainer(image.getXmpMetadata());
		result.setTertiaryProfile(image.getColorMap());
		result.setSecondaryProfile(image.getSourceStream());
		result.setXmpPacket(image.getXmpPacket());
		// The tag is copied only when both the options and their tag are non-null.
		if (loadOptions != null && loadOptions.getTag() != null)
		{
			result.setTag(loadOptions.getTag());
		}
		return result;
	}

	public static ParseResult parseJpeg(PositionedStream stream, LoadOptions loadOptions)
	{
		// The ICC profile buffer is given to settings as the color model before any segment is
		// read. APP2 chunks read later therefore land in the stream whose length add*Frame checks.
		ParseResult result = new ParseResult();
		ByteKeyedMap<Byte, ObjectList<Integer>> huffmanTables = new ByteKeyedMap<Byte, ObjectList<Integer>>();
		IccProfile iccProfile = new IccProfile();

		// Locks the object behind the stream so parses sharing it do not interleave seeks and
		// reads. Rewinding to 0 makes the result independent of where the stream was left.
		synchronized (stream.get())
		{
			stream.seek(0L, 0);
			if (!isJpeg(stream))
				throw new XmpBaseException("Cannot parse file.", new XmpArgumentException("Not a jpeg data."));
			BitReader reader = new BitReader(stream);
			CodecSettings settings = new CodecSettings(reader);
			settings.setSourceInfo(TypeUtil.cast(loadOptions, ColorData.class));
			settings.setColorModel(iccProfile.getBuffer());

			XmpMetadata xmp = null;
			TiffDirectory tiffTags = null;
			JfifInfo jfifHeader = null;
			AdobeMarker adobeMarker = null;

			// Each pass handles one marker segment, and the loop ends only at SOS or by throwing.
			// Every marker byte read is first recorded with its position by addHuffmanCode.
			boolean continueDecode = true;
			byte[] xmpPacket = null;
			while (continueDecode)
			{
				int pos = (int) reader.getPosition();
				byte mk = reader.readByte();
				addHuffmanCode(huffmanTables, mk, pos);

				switch (mk)
				{
					// SOF0 and SOF1 are both read with the SOF0 code, so extended-sequential
					// frames take the same path as baseline ones. Only metadata seen before this
					// point reaches addSofFrame.
					case -64: // SOF0
					case -63: // SOF1
						settings.setFrameInfo(FrameHeader.read(reader, (byte) -64));
						addSofFrame(result, loadOptions, settings, adobeMarker, jfifHeader, tiffTags, xmp);
						break;
					// Progressive frames also go through addSofFrame, but FrameHeader keeps the
					// SOF2 code.
					case -62: // SOF2
						settings.setFrameInfo(FrameHeader.read(reader, (byte) -62));
						addSofFrame(result, loadOptions, settings, adobeMarker, jfifHeader, tiffTags, xmp);
						break;
					// Lossless frames are set up with a ScanDecoder in addLosslessFrame.
					case -61: // SOF3
						settings.setFrameInfo(FrameHeader.read(reader, (byte) -61));
						addLosslessFrame(result, loadOptions, settings, adobeMarker, jfifHeader, tiffTags, xmp);
						break;
					// SOF5-SOF7, SOF9-SOF11, SOF13-SOF15
					case -59:
					case -58:
					case -57:
					case -55:
					case -54:
					case -53:
					case -51:
					case -50:
					case -49:
						// The message names the marker through JpegMarker, and no further segments
						// are read.
						throw new XmpBaseException(
								StringHelper.format("Format {0} is not supported", new Object[] { EnumHelper.getName(JpegMarker.class, mk) }),
								new FixedSizeException());
					case -39: // EOI
					{
						// Reaching EOI before any SOS means there is no scan data; the exception
						// carries the frame's components as details.
						ImageDataException ex = new ImageDataException("Not enough data in stream.", 1);
						ex.setDetails(settings.getFrameInfo().getComponents());
						throw new XmpBaseException("Cannot parse file.", ex);
					}
					case -38: // SOS
						// Only JPEG-LS frames (code -9) read their scan header here. Other frames
						// stop right after the SOS code, leaving the reader at the start of the
						// scan header.
						if (settings.getFrameInfo().getSofMarker() == -9)
							settings.setDctMethod(ScanHeader.readFrom(reader, settings.getFrameInfo()));
						continueDecode = false;
						break;
					case -32: // APP0
						// Only the first APP0 is parsed as JFIF; later ones are skipped by length.
						if (jfifHeader == null)
							jfifHeader = JfifReader.readJfif(reader);
						else
							skipSegment(reader);
						break;
					case -31: // APP1
						// AppSegments are not necessary
						try
						{
							// Once both Exif and XMP are known, further APP1 segments are skipped.
							// Until then each APP1 is parsed, and an Exif segment may overwrite an
							// earlier Exif result.
							if (tiffTags != null && xmp != null)
								skipSegment(reader);
							else
							{
								TiffDirectory[] tiff1 = new TiffDirectory[] { tiffTags };
								XmpMetadata[] xmp1 = new XmpMetadata[] { xmp };
								readAppSegment(reader, tiff1, xmp1);
								tiffTags = tiff1[0];
								xmp = xmp1[0];
							}
						}
						catch (RuntimeException ex)
						{
						}
						break;
					case -30: // APP2
						// Every APP2 goes to iccProfile, whose buffer is the color model held by
						// settings.
						iccProfile.readProfile(reader);
						break;
					case -18: // APP14
						// The last APP14 read wins; its transform value drives resolveColorType.
						adobeMarker = AdobeMarker.read(reader);
						break;
					case -17: // APP15
						skipSegment(reader);
						break;
					case -9: // SOF55 (JPEG-LS)
						// JPEG-LS frames are set up by addArithmeticFrame, which uses a
						// PlaneDecoder.
						settings.setFrameInfo(FrameHeader.read(reader, (byte) -9));
						addArithmeticFrame(result, loadOptions, settings, adobeMarker, jfifHeader, tiffTags, xmp);
						break;
					case -8: // LSE
					{
						// Skips the two length bytes and reads the one-byte LSE type. Only type 1
						// is accepted; its five 16-bit values become the settings' marker writer.
						reader.skip(2);
						int[] v = { 0 };
						reader.readUnsigned(v);
						int type = v[0];
						if (type != 1)
						{
							throw new XmpBaseException(StringHelper.concat(new String[] { "Unknown/unsupported LSE type ",
									IntegerHelper.toString(type), " encountered. Only X'01' is supported." }));
						}
						settings.setMarkerWriter(readAdobeMarker(reader));
						break;
					}
					case -2: // COM
					{
						int[] v = { 0 };
						reader.readShort(v);
						// The length excludes its own two bytes, so length 12 gives a 10-byte
						// payload. Each COM replaces the previous one; the last is decoded as
						// UTF-8 into the XMP packet text.
						int len = v[0] - 2;
						if (len < 0)
							throw new XmpBaseException("Cannot parse file.", new XmpArgumentException("Invalid segment length."));
						xmpPacket = new byte[len];
						for (int i = 0; i < len; i++)
						{
							int[] bt = { 0 };
							reader.readUnsigned(bt);
							xmpPacket[i] = (byte) bt[0];
						}
						break;
					}
					// A -1 (0xFF) code is treated like any unknown marker: skipped by its length
					// prefix.
					case -1:
						skipSegment(reader);
						break;
					default:
						skipSegment(reader);
						break;
				}
			}
			// Copied only after SOS. Width, height, drawing and color type were already set by the
			// SOF helper.
			result.setHuffmanTables(huffmanTables);
			result.setFrameHeader(jfifHeader);
			result.setTiffDirectory(tiffTags);
			result.setXmpMetadata(xmp);
			if (xmpPacket != null)
			{
				result.setXmpPacket(UTF8Encoding.getUtf8().getString(xmpPacket, 0, xmpPacket.length));
			}
		}

		return result;
	}

	private static void addSofFrame(ParseResult result, LoadOptions loadOptions, CodecSettings settings, AdobeMarker adobeData, JfifInfo jfifHeader,
			TagSet tiffTags, XmpMetadata xmp)
	{
		// Masking with 0xFFFF reads the 16-bit dimensions as unsigned, so a width of 40000 stays
		// positive.
		result.setWidth(settings.getFrameInfo().getWidth() & 0xFFFF);
		result.setHeight(settings.getFrameInfo().getHeight() & 0xFFFF);

		// A ColorData load option overrides detection, through mapColorSpace on its count. Without
		// one, the type comes from the parsed markers.
		ColorData colorData = TypeUtil.cast(loadOptions, ColorData.class);
		int len;
		if (colorData != null)
		{
			// Resolve color type according to the load options
			len = mapColorSpace(colorData.getCount());
		}
		else
		{
			// Resolve color type using own info
			len = resolveColorType(settings.getFrameInfo(), adobeData, jfifHeader, settings.getColorModel(), tiffTags, xmp);
		}

		PixelFormat pixFormat;
		byte bits = settings.getFrameInfo().getPrecision();
		// Types 1 and 2 both become 1 with a BGR format, so resolveColorType's 2 is stored as 1.
		// Values outside 0 to 5 throw.
		switch (len)
		{
			case 0:
				pixFormat = PixelFormat.forGrayscale(bits & 0xFF);
				break;
			case 1:
			case 2:
				len = 1;
				pixFormat = PixelFormat.forBgr(bits & 0xFF);
				break;
			case 3:
				pixFormat = PixelFormat.forRgb(bits & 0xFF);
				break;
			case 4:
				pixFormat = PixelFormat.forCmyk(bits & 0xFF);
				break;
			case 5:
				pixFormat = PixelFormat.forYcck(bits & 0xFF);
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}

		// Bytes per row, rounded up. Example: 8-bit precision, 3 components, width 100 gives
		// (2400+7)/8 = 300; 12-bit, 1 component, width 5 gives 67/8 = 8.
		int offset = ((bits & 0xFF) * settings.getFrameInfo().getComponents().length
				* (settings.getFrameInfo().getWidth() & 0xFFFF) + 7) / 8;

		// The fresh RenderSettings has no color table, depth 0 and no byte processor; only offset
		// and pixel format carry values.
		SequentialDecoder decoder = new SequentialDecoder();
		decoder.setFilter(settings);
		decoder.setChannels(len);
		decoder.setData(new RenderSettings());
		decoder.getData().setSource((ColorTable)null);
		decoder.getData().setDepth(0);
		decoder.getData().setMode((ByteProcessor)null);
		decoder.getData().setOffset(offset);
		decoder.getData().setPixelFormat(pixFormat);
		result.setDrawing(new ImageDrawing(decoder, colorData));
		result.setColorType(len);

		// A non-empty color model means ICC data was read. It is rewound so the ObjectRef reads it
		// from the start, and sRGB is set as the result's color profile.
		if (settings.getColorModel().getLength() > 0L){
			settings.getColorModel().seek(0L, 0);
			result.setObjectRef(new ObjectRef(settings.getColorModel()));
			result.setColorProfile(ColorProfiles.getSrgbProfile());
		}
	}

	private static void addLosslessFrame(ParseResult result, LoadOptions loadOptions, CodecSettings settings, AdobeMarker adobeData, JfifInfo jfifHeader,
			TagSet tiffTags, XmpMetadata xmp)
	{
		result.setWidth(settings.getFrameInfo().getWidth() & 0xFFFF);
		result.setHeight(settings.getFrameInfo().getHeight() & 0xFFFF);

		ColorData colorData = TypeUtil.cast(loadOptions, ColorData.class);
		int len;
		if (colorData != null)
		{
			// Resolve color type according to the load options
			len = mapColorSpace(colorData.getCount());
		}
		else
		{
			// Resolve color type using own info
			len = resolveColorType(settings.getFrameInfo(), adobeData, jfifHeader, settings.getColorModel(), tiffTags, xmp);
		}

		PixelFormat pixFormat;
		byte bits;
		switch (len)
		{
			case 0:
				bits = settings.getFrameInfo().getPrecision();
				pixFormat = PixelFormat.forGrayscale(bits & 0xFF);
				break;
			case 1:
			case 2:
				bits = settings.getFrameInfo().getPrecision();
				len = 1;
				pixFormat = PixelFormat.forBgr(bits & 0xFF);
				break;
			case 3:
				bits = settings.getFrameInfo().getPrecision();
				pixFormat = PixelFormat.forRgb(bits & 0xFF);
				break;
			case 4:
				bits = settings.getFrameInfo().getPrecision();
				pixFormat = PixelFormat.forCmyk(bits & 0xFF);
				break;
			case 5:
				bits = settings.getFrameInfo().getPrecision();
				pixFormat = PixelFormat.forYcck(bits & 0xFF);
				break;
			default:
				// The message names the unmatched value through ColorType.
				throw new ArgumentOutOfRangeException(StringHelper.concat(new String[] { EnumHelper.getName(ColorType.class, len), " color format is not supported yet." }));
		}


		// Unlike addSofFrame, this row value is not divided by 8: 8-bit, 3 components, width 100
		// gives 2400.
		int offset = (settings.getFrameInfo().getPrecision() & 0xFF) * settings.getFrameInfo().getComponents().length * (settings.getFrameInfo().getWidth() & 0xFFFF);
		// Lossless frames use a ScanDecoder; the remaining setup matches addSofFrame.
		ScanDecoder decoder = new ScanDecoder();
		decoder.setFilter(settings);
		decoder.setChannels(len);
		decoder.setData(new RenderSettings());
		decoder.getData().setSource((ColorTable)null);
		decoder.getData().setDepth(0);
		decoder.getData().setMode((ByteProcessor)null);
		decoder.getData().setOffset(offset);
		decoder.getData().setPixelFormat(pixFormat);
		result.setDrawing(new ImageDrawing(decoder, colorData));
		result.setColorType(len);

		if (settings.getColorModel().getLength() > 0L){
			settings.getColorModel().seek(0L, 0);
			result.setObjectRef(new ObjectRef(settings.getColorModel()));
			result.setColorProfile(ColorProfiles.getSrgbProfile());
		}
	}

	/**
	 * Called for JPEG-LS frames (code -9). It builds a PlaneDecoder; color type and pixel format
	 * handling match addSofFrame.
	 */
	private static void addArithmeticFrame(ParseResult result, LoadOptions loadOptions, CodecSettings settings, AdobeMarker adobeData, JfifInfo jfifHeader,
			TagSet tiffTags, XmpMetadata xmp)
	{
		result.setWidth(settings.getFrameInfo().getWidth() & 0xFFFF);
		result.setHeight(settings.getFrameInfo().getHeight() & 0xFFFF);

		ColorData colorData = TypeUtil.cast(loadOptions, ColorData.class);
		int len;
		if (colorData != null)
		{
			// Resolve color type according to the load options
			len = mapColorSpace(colorData.getCount());
		}
		else
		{
			// Resolve color type using own info
			len = resolveColorType(settings.getFrameInfo(), adobeData, jfifHeader, settings.getColorModel(), tiffTags, xmp);
		}

		PixelFormat pixFormat;
		byte bits = settings.getFrameInfo().getPrecision();
		switch (len)
		{
			case 0:
				pixFormat = PixelFormat.forGrayscale(bits & 0xFF);
				break;
			case 1:
			case 2:
				len = 1;
				pixFormat = PixelFormat.forBgr(bits & 0xFF);
				break;
			case 3:
				pixFormat = PixelFormat.forRgb(bits & 0xFF);
				break;
			case 4:
				pixFormat = PixelFormat.forCmyk(bits & 0xFF);
				break;
			case 5:
				pixFormat = PixelFormat.forYcck(bits & 0xFF);
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}

		// Computed without byte rounding, as in addLosslessFrame.
		int offset = (settings.getFrameInfo().getPrecision() & 0xFF) * settings.getFrameInfo().getComponents().length * (settings.getFrameInfo().getWidth() & 0xFFFF);
		PlaneDecoder decoder = new PlaneDecoder();
		decoder.setFilter(settings);
		decoder.setChannels(len);
		decoder.setData(new RenderSettings());
		decoder.getData().setSource((ColorTable)null);
		decoder.getData().setDepth(0);
		decoder.getData().setMode((ByteProcessor)null);
		decoder.getData().setOffset(offset);
		decoder.getData().setPixelFormat(pixFormat);
		result.setDrawing(new ImageDrawing(decoder, colorData));
		result.setColorType(len);

		if (settings.getColorModel().getLength() > 0L){
			settings.getColorModel().seek(0L, 0);
			result.setObjectRef(new ObjectRef(settings.getColorModel()));
			result.setColorProfile(ColorProfiles.getSrgbProfile());
		}
	}

	private static ExtensionParams readAdobeMarker(BitReader reader)
	{
		// Reads five consecutive 16-bit values and stores them in param0 to param4 in stream
		// order.
		ExtensionParams marker = new ExtensionParams();

		int[] v = { 0 };
		reader.readShort(v);
		int p0 = v[0];
		marker.setParam0(p0);

		reader.readShort(v);
		int p1 = v[0];
		marker.setParam1(p1);

		reader.readShort(v);
		int p2 = v[0];
		marker.setParam2(p2);

		reader.readShort(v);
		int p3 = v[0];
		marker.setParam3(p3);

		reader.readShort(v);
		int p4 = v[0];
		marker.setParam4(p4);

		return marker;
	}

	/**
	 * Maps a ColorData count to the type codes add*Frame expects: 0→0, 1→3, 2→4, 3→5, 4→2,
	 * anything else →1. Both 1 and 2 end as BGR, so a count of 4 or an unlisted value gives a BGR
	 * format.
	 */
	private static int mapColorSpace(int colorSpace)
	{
		int cube;
		switch (colorSpace)
		{
			case 0:
				cube = 0;
			break;
			case 1:
				cube = 3;
			break;
			case 2:
				cube = 4;
			break;
			case 3:
				cube = 5;
			break;
			case 4:
				cube = 2;
			break;
			default:
				cube = 1;
			break;
		}
		return cube;
	}

	private static void parseMetadata(ByteBuffer2 buffer, TiffDirectory[] tiff, XmpMetadata[] xmp)
	{
		// Both header sizes include trailing bytes. "Exif" plus two bytes gives 6; the
		// 28-character XMP namespace plus one gives 29. Buffers over 29 bytes have 29 header bytes
		// read, shorter ones 6, so short segments can only match Exif.
		buffer.seek(0L, 0);
		String exifHeader = "Exif";
		String xmpHeader = "http://ns.adobe.com/xap/1.0/";
		int offset = exifHeader.length() + 2;
		int start = xmpHeader.length() + 1;
		int xmpOffset = (int) buffer.getLength() > start ? start : offset;
		byte[] headerBuffer = new byte[xmpOffset];
		buffer.read(headerBuffer, 0, headerBuffer.length);
		String headerString = Encoding.getUtf8().getString(headerBuffer, 0, headerBuffer.length);

		if (StringHelper.startsWith(headerString, exifHeader))
		{
			try
			{
				// Exif parsing starts at offset 6 of the whole segment. A failure is only logged
				// and leaves tiff[0] as it was.
				TiffReader data = TiffHelper.readExif(buffer.toByteArray(), offset);
				tiff[0] = TiffHelper.readTiffImage(data);
				if (tiff[0] != null)
				{
					// Copies the TIFF data's byte order onto the directory.
					tiff[0].setBigEndian(data.isBigEndian());
				}
			}
			catch (RuntimeException ex)
			{
				Debug.log2(StringHelper.concat(new String[] { "Exception on JpegLoader.GetMetadata: ", ex.toString() }));
			}
		}
		else if (StringHelper.startsWith(headerString, xmpHeader))
		{
			StreamCodec codec = new StreamCodec(Encoding.getUtf8());
			// The XMP text is everything after the 29-byte header, decoded as UTF-8. Unlike Exif
			// errors, parser errors here reach the caller; in parseJpeg the APP1 catch absorbs
			// them.
			buffer.seek(start, 0);
			String xmpData = codec.readString(buffer, (int) buffer.getLength() - start);
			xmp[0] = new XmpParser(xmpData).getRdfParser();
		}
	}

	/**
	 * The 16-bit length includes itself, so a length of 16 skips 14 bytes. Lengths below 2 throw.
	 */
	private static void skipSegment(BitReader reader)
	{
		int[] v = { 0 };
		reader.readShort(v);
		int len = v[0];
		if (len < 2)
			throw new XmpBaseException("Cannot parse file.", new XmpArgumentException("Invalid segment length."));
		reader.skip(len - 2);
	}

	/// <summary>
	/// Skips marker segments until the SOS marker (FF DA) is found
	/// </summary>
	/// <returns>true if the SOS marker was found; otherwise, false</returns>
	public static boolean findEndOfImage(PositionedStream reader)
	{
		boolean result = false;

		while (reader.getPosition() < reader.getLength())
		{
			byte marker = readMarker(reader);
			if (marker != -38)
			{

				if (reader.getPosition() < reader.getLength())
				{
					// The length is read high byte first, because Java evaluates the left readByte
					// first; the seek with origin 1 then moves past the segment body. The method
					// returns false when a skip lands at or past the end, and throws when a
					// non-SOS marker leaves no data after it.
					reader.seek((reader.readByte() << 8 | reader.readByte()) - 2, 1);
				}
				else
				{
					throw new ComparerException("Incorrect file format");
				}
			}
			else
			{
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public final RasterImage decode(PositionedStream stream, LoadOptions loadOptions)
	{
		// Decoder2 entry point; delegates to loadImage with the same arguments.
		return JpegLoader.loadImage(stream, loadOptions);
	}

	/**
	 * Turns readByte's -1 end-of-stream value into false, so callers can tell end of data from a
	 * real 0xFF byte.
	 */
	private static boolean readByte(PositionedStream reader, byte[] buffer)
	{
		int val = reader.readByte();
		if (val == -1)
		{
			buffer[0] = 0;
			return false;
		}
		buffer[0] = (byte) val;
		return true;
	}

	/**
	 * Shared by all loads and replaced wholesale in loadImage, never merged.
	 */
	private static ByteKeyedMap<Byte, ObjectList<Integer>> privilegedHuffmanTables = new ByteKeyedMap<Byte, ObjectList<Integer>>();
	private static final Object privilegedLOCK = new Object();

	/**
	 * Returns the position list recorded for a marker byte, or null when the map has no entry for
	 * it.
	 */
	public static ObjectList<Integer> getHuffmanTable(byte tableNumber, ByteKeyedMap<Byte, ObjectList<Integer>> tables)
	{
		ObjectList<Integer> exists = null;
		ObjectList<Integer>[] holder = new ObjectList[] { exists };
		tables.tryGetValue(tableNumber, holder);
		exists = holder[0];
		return exists;
	}

	public static int resolveColorType(FrameHeader header, AdobeMarker adobeData, JfifInfo jfifHeader, ByteStream colorModel, TagSet tiffTags,
			XmpMetadata xmp)
	{
		// Rules run in order: JFIF, then the Adobe transform, then component IDs. With JFIF, 1 or
		// 3 components return 0 or 3 at once even if an Adobe segment exists; other counts fall
		// through.
		JpegComponent[] components = header.getComponents();
		int components_count = header.getComponents().length;
		// Check JFIF Header
		if (jfifHeader != null)
		{
			if (components_count == 1)
				return 0;

			if (components_count == 3)
				return 3;
		}
		if (adobeData != null)
		{
			// With an Adobe segment, only transform 2 with 4 components (5), transform 1 with 3
			// (3), or transform 0 with 1, 3 or 4 (0, 2, 4) succeed; anything else throws. Example:
			// transform 0, 3 components, no JFIF gives 2, which addSofFrame turns into BGR.
			if ((adobeData.getTransform() & 0xFF) == 2 && components_count == 4)
			{
				return 5;
			}
			else if ((adobeData.getTransform() & 0xFF) == 1 && components_count == 3)
			{
				return 3;
			}
			else if ((adobeData.getTransform() & 0xFF) == 0)
			{
				if (components_count == 1)
					return 0;
				if (components_count == 3)
					return 2;
				if (components_count == 4)
					return 4;
			}
		}
		else
		{
			// Without Adobe data, component IDs 1,2,3 give 3 and 'R','G','B' give 2. Other 3- or
			// 4-component frames return 3 or 4, and any other count throws.
			if (components_count == 1)
				return 0;
			if (components_count == 3)
			{
				if ((components[0].getComponentId() & 0xFF) == 1 &&
						(components[1].getComponentId() & 0xFF) == 2 && (components[2].getComponentId() & 0xFF) == 3)
					return 3;

				if ((components[0].getComponentId() & 0xFF) == 'R' && (components[1].getComponentId() & 0xFF) == 'G'
						&& (components[2].getComponentId() & 0xFF) == 'B')
					return 2;
			}

			// A component whose high sampling value or low nibble exceeds 1 sets notYCbCr.
			boolean notYCbCr = false;
			for (int i = 0; i < components.length; i++)
			{
				if ((components[i].getHighSampling() & 0xFF) > 1 || (components[i].getLowNibble() & 0xFF) > 1)
				{
					notYCbCr = true;
					break;
				}
			}

			if (notYCbCr)
			{
				// try to guess
				if (components_count == 3)
					return 3;
				else if (components_count == 4)
					return 4;
			}
			else
			{
				// Assume YCbCr
				if (components_count == 3)
					return 3; // default
				else if (components_count == 4)
					return 4;
			}
		}
		// Reached only when no rule matched; the exception carries every input used for the
		// decision.
		throw new ColorModelException(header, colorModel, adobeData, jfifHeader, tiffTags, xmp);
	}

	// Records the stream position of every occurrence of the given marker
	private static void addHuffmanCode(ByteKeyedMap<Byte, ObjectList<Integer>> huffmanTables, byte mk, int pos)
	{
		// holder works as an out-parameter. On a miss a new list is stored before appending, so
		// repeated markers collect positions in read order; two markers of one code at 20 and 90
		// give [20, 90].
		ObjectList<Integer> list = null;
		ObjectList<Integer>[] holder = new ObjectList[] { list };
		boolean missing = !huffmanTables.tryGetValue(mk, holder);
		list = holder[0];
		if (missing)
		{
			list = new ObjectList<Integer>();
			huffmanTables.put(mk, list);
		}
		list.add(pos);
	}

	/**
	 * Adapts a JpegImage to DataHolder by forwarding each accessor to the wrapped image. Getter
	 * and setter pairs use different image members: the embedded profile reads getColorSpace2 and
	 * writes setTertiaryProfile, and the profile reads getThumbnail and writes
	 * setSecondaryProfile.
	 */
	private static class FrameBridge implements DataHolder
	{
		@Override
		public final ObjectRef getEmbeddedProfile()
		{
			return frame.getColorSpace2();
		}

		@Override
		public final void setEmbeddedProfile(ObjectRef value)
		{
			frame.setTertiaryProfile(value);
		}

		@Override
		public final boolean isLoaded()
		{
			// The loaded flag reads isCached3 and writes setCached2.
			return frame.isCached3();
		}

		@Override
		public final void setLoaded(boolean value)
		{
			frame.setCached2(value);
		}

		@Override
		public final RasterImage2 getBuffer()
		{
			return frame;
		}

		@Override
		public final void setBuffer(RasterImage2 value)
		{
			// Replaces the wrapped image; every later call forwards to the new one.
			frame = TypeUtil.cast(value, JpegImage.class);
		}

		@Override
		public final ObjectRef getProfile()
		{
			return frame.getThumbnail();
		}

		@Override
		public final void setProfile(ObjectRef value)
		{
			frame.setSecondaryProfile(value);
		}

		private JpegImage frame;

		public FrameBridge(JpegImage frame)
		{
			this.frame = frame;
		}
	}

}
