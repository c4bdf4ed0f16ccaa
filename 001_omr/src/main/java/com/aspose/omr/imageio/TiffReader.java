/*
 * Reads TIFF containers: checks the byte-order marker and the magic number 42, then walks the
 * chain of image file directories (IFDs) to build one frame per page, or a single tag directory
 * holding the EXIF and GPS tags. Header checks create the positioned reader that every other
 * method takes. readPages and readPage read each directory's entries through readIfd, and follow
 * EXIF and GPS pointers through readSubIfds and findSubIfd. readPages also fills in missing strip
 * byte counts and JPEG tables before building each frame's codec. Most helpers move the shared
 * stream position, so callers seek before each read.
 */
package com.aspose.omr.imageio;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exceptions.OmrImageException;
import com.aspose.omr.exceptions.OmrPositionException;
import com.aspose.omr.exceptions2.EnumValueException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.codecs.JpegDecoder;
import com.aspose.omr.codecs.RawImageReader;
import com.aspose.omr.exif.TiffDirectory;
import com.aspose.omr.exif.TiffTagSet;
import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.imaging.NumberBytes;
import com.aspose.omr.imaging.OffsetStream;
import com.aspose.omr.imaging.RasterImage;
import com.aspose.omr.imaging.RasterImage2;
import com.aspose.omr.tiffio.TiffWriterFactory;
import com.aspose.omr.palette.DecoderFactory;
import com.aspose.omr.tagvalue.UIntArrayValue;
import com.aspose.omr.tagvalue.UShortArrayValue;
import com.aspose.omr.enums.Compression;
import com.aspose.omr.tiff2.CompressedFrame;
import com.aspose.omr.tiff2.TiffDataType;
import com.aspose.omr.tiff2.TiffFrame;
import com.aspose.omr.tiff2.TiffImage;
import com.aspose.omr.tiff2.TiffLayout;
import com.aspose.omr.tiff3.TiffOptions;

/**
 * Decoder factory for TIFF images; createDecoder is the entry point, and the static helpers also
 * serve callers that only need the tags.
 */
public class TiffReader implements DecoderFactory
{
	/**
	 * Compression codes readPages accepts; it is read-only after the static block, and any other
	 * code present in a page's compression tag stops decoding.
	 */
	private static final ObjectList<Integer> supportedCompressions = new ObjectList<Integer>();

	static
	{
		{
			// TIFF compression codes
			supportedCompressions.add(5);     // LZW
			supportedCompressions.add(3);     // CCITT group 3
			supportedCompressions.add(2);     // CCITT RLE
			supportedCompressions.add(4);     // CCITT group 4
			supportedCompressions.add(7);     // JPEG
			supportedCompressions.add(1);     // none
			supportedCompressions.add(32946); // deflate
			supportedCompressions.add(8);     // Adobe deflate
			supportedCompressions.add(6);     // old-style JPEG
			supportedCompressions.add(32773); // PackBits
			supportedCompressions.setReadOnly();
		}
	}

	/**
	 * Checks a byte-order marker and magic number found at the current stream position rather than
	 * at offset zero. Because parseByteOrder is called in strict mode, a bad marker or signature
	 * throws instead of returning null.
	 */
	public static com.aspose.omr.tiffio.TiffReader readExif(ByteStream stream)
	{
		com.aspose.omr.tiffio.TiffReader stm = null;
		byte[] data = new byte[4];
		stream.read(data, 0, 4);
		short itagStart = BitConverter.readInt16(data, 0);
		int byteOrder = 0;
		int[] tempRef_byteOrder = new int[] { byteOrder };
		boolean tempVar = parseByteOrder(itagStart, true, tempRef_byteOrder);
		byteOrder = tempRef_byteOrder[0];
		if (tempVar)
		{
			short signature;
			// "MM" marks big-endian data
			if (byteOrder == 0x4D4D)
			{
				signature = NumberBytes.readShort(data, 2);
			}
			else
			{
				signature = BitConverter.readInt16(data, 2);
			}
			if (signature != (short)0x2A)
			{
				throw new OmrImageException
					("The EXIF header is unknown. Probably it is not a EXIF data format.");
			}
			// Steps back over the four header bytes so the new reader starts at the header, which
			// the IFD offsets are relative to.
			stream.seek(stream.getPosition() - 4, 0);
			stm = TiffWriterFactory.create(stream, byteOrder);
		}
		return stm;
	}

	/**
	 * Reports through byteOrder[0] which marker was found; an unknown marker yields 0 and false,
	 * or an exception when strict is true.
	 */
	public static boolean parseByteOrder(short itagStart, boolean strict, int[]
		byteOrder)
	{
		boolean endian = true;
		// "II" is little-endian, "MM" big-endian; the marker itself is stored as the byte order
		if (itagStart == (short)0x4949)
		{
			byteOrder[0] = 0x4949;
		}
		else if (itagStart == (short)0x4D4D)
		{
			byteOrder[0] = 0x4D4D;
		}
		else
		{
			byteOrder[0] = 0;
			endian = false;
			if (strict)
			{
				throw new OmrImageException("The tiff header byte order is unknown. Probably it is not a tiff file format.");
			}
		}
		return endian;
	}

	/**
	 * Same header check as readExif but anchored at offset zero; with errorCheck false a bad
	 * marker or signature returns null instead of throwing.
	 */
	public static com.aspose.omr.tiffio.TiffReader readTiff(ByteStream stream, boolean errorCheck)
	{
		com.aspose.omr.tiffio.TiffReader stm = null;
		byte[] data = new byte[4];
		stream.read(data, 0, 4);
		short itagStart = BitConverter.readInt16(data, 0);
		int byteOrder = 0;
		int[] tempRef_byteOrder = new int[] { byteOrder };
		boolean tempVar2 = parseByteOrder(itagStart, errorCheck, tempRef_byteOrder);
		byteOrder = tempRef_byteOrder[0];
		if (tempVar2)
		{
			short signature;
			if (byteOrder == 0x4D4D)
			{
				signature = NumberBytes.readShort(data, 2);
			}
			else
			{
				signature = BitConverter.readInt16(data, 2);
			}
			boolean endian = true;
			if (signature != (short)0x2A)
			{
				endian = false;
				if (errorCheck)
				{
					throw new OmrImageException
						("The tiff header is unknown. Probably it is not a tiff file format.");
				}
			}
			if (endian)
			{
				// Rewinds to the file start because the header was consumed and the reader expects
				// to see it again.
				stream.seek(0, 0);
				stm = TiffWriterFactory.create(stream, byteOrder);
			}
		}
		return stm;
	}

	/**
	 * Result of readIfd: the decoded entries plus the raw entry count, which readPages uses to
	 * find the next-IFD pointer.
	 */
	private static class Ifd extends AbstractWrapper
	{
		public TiffDataType[] entries;
		// number of directory entries as read from the file
		public long offset;

		public Ifd()
		{
		}

		public final void copyTo(Ifd dest)
		{
			Ifd target = dest == null ? new Ifd() : dest;
			target.entries = this.entries;
			target.offset = this.offset;
		}

		public final Ifd copy()
		{
			Ifd dst =  new Ifd();
			copyTo(dst);
			return dst;
		}

		@Override public Object clone()
		{
			return this.copy();
		}

		/**
		 * Entries are compared through ObjectHelper.equalObjects, so equality depends on how that
		 * helper treats arrays.
		 */
		private boolean sameAs(Ifd other)
		{
			return ObjectHelper.equalObjects(other.entries,this.entries) && 
				other.offset == this.offset;
		}

		@Override public final boolean equals(Object obj)
		{
			if (ObjectHelper.referenceEquals(null, obj))
			{
				return false;
			}
			if (ObjectHelper.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof Ifd))
			{
				return false;
			}
			return sameAs((Ifd)obj);
		}

		public static boolean equalIfds(Ifd frst, Ifd secnd)
		{
			return frst.equals(secnd);
		}
		@Override public Object Clone()
		{
			return this.copy();
		}

		@Override public void CloneTo(Object item)
		{
			copyTo((Ifd)item);
		}
	}

	/**
	 * EXIF and GPS sub-directories of one IFD. Main is set only when a pointer tag points back at
	 * the IFD itself, in which case it is the same array as the IFD's entries.
	 */
	private static class IfdGroups
	{
		private TiffDataType[] _main;
		private TiffDataType[] _exif;
		private TiffDataType[] _gps;

		public final TiffDataType[] getMain()
		{
			return _main;
		}

		public final void setMain(TiffDataType[] value)
		{
			_main = value;
		}
		public final TiffDataType[] getExif()
		{
			return _exif;
		}

		public final void setExif(TiffDataType[] value)
		{
			_exif = value;
		}
		public final TiffDataType[] getGps()
		{
			return _gps;
		}

		public final void setGps(TiffDataType[] value)
		{
			_gps = value;
		}

		/**
		 * True when any pointer tag led to readable entries; callers then attach or merge the
		 * groups.
		 */
		public final boolean hasAny()
		{
			return getMain() != null || getExif() != null || getGps() != null;
		}
	}

	/**
	 * Works on the base stream, so offsets are taken from the start of that stream and not from
	 * the OffsetStream wrapper.
	 */
	@Override
	public RasterImage createDecoder(OffsetStream stream, ColorSettings settings)
	{
		com.aspose.omr.tiffio.TiffReader tiffStream = readTiff(stream.getBaseStream(), true);
		TiffFrame[] frames = readPages(tiffStream, settings);
		return new TiffImage(frames);
	}

	/**
	 * Reads only the first directory and returns its tags merged with any EXIF and GPS groups, or
	 * null when the first IFD offset is zero or the directory is empty with no sub-groups.
	 */
	static TiffDirectory readPage(com.aspose.omr.tiffio.TiffReader dataStream)
	{
		TiffDirectory page = null;
		dataStream.seek(4, 0);
		RasterImage2 sourceType = null;
		// The first IFD offset sits right after the four header bytes.
		long ifdOffset = TypeUtil.widenLong(dataStream.readUInt32(), 10);
		if (ifdOffset > 0)
		{
			long position = dataStream.seek(ifdOffset, 0);
			TiffDataType[] entries = readEntries(dataStream);
			// An IFD is a two-byte count followed by 12-byte entries. With 5 entries starting at
			// 100, the next-IFD pointer is at 100 + 60 + 2 = 162.
			dataStream.seek(position + 12 * entries.length + 2, 0);
			int nextOffset = TypeUtil.narrowInt(dataStream.readUInt32(), 10);
			if (nextOffset != 0)
			{
				// the second directory may hold an old-style JPEG thumbnail, whose data is read past
				dataStream.seek(nextOffset, 0);
				TiffDataType[] thumbnailEntries = readEntries(dataStream);
				long offset = 0, length = 0;
				boolean rgb = false;
				{
					for (int i = 0; i < thumbnailEntries.length; i++)
					{
						// compression tag
						if (TypeUtil.castInt(thumbnailEntries[i].getRawTag(), 8) == 259)
						{
							if (TypeUtil.castInt(((UShortArrayValue)thumbnailEntries[i]).getValues()[0], 8) == 6)
							{
								rgb = true;
							}
						}
						// JPEGInterchangeFormat tag
						if (TypeUtil.castInt(thumbnailEntries[i].getRawTag(), 8) == 513)
						{
							offset = ((UIntArrayValue)thumbnailEntries[i]).getValues()[0];
						}
						// JPEGInterchangeFormatLength tag
						if (TypeUtil.castInt(thumbnailEntries[i].getRawTag(), 8) == 514)
						{
							length = ((UIntArrayValue)thumbnailEntries[i]).getValues()[0];
						}
					}
				}
				// The data is read only when offset and length are positive and lie inside the
				// stream, so a corrupt pointer cannot make it read past the end.
				if (rgb && TypeUtil.castLong(offset, 10) > 0 && TypeUtil.castLong(length, 10) > 0 &&
					offset <= dataStream.getLength() && length <= dataStream.getLength() - offset)
				{
					dataStream.seek(TypeUtil.widenLong(Long.valueOf(offset), 10), 0);
					byte[] data = new byte[(int) TypeUtil.castLong(Long.valueOf(length), 10)];
					dataStream.readBytes(data, 0, TypeUtil.narrowInt(Long.valueOf(length), 10));
				}
			}
			// The reader's position has moved to the thumbnail area, but findSubIfd seeks
			// absolutely for each pointer it follows.
			IfdGroups sub = readSubIfds(entries, dataStream, ifdOffset, null);
			if (sub.hasAny())
			{
				ObjectList<TiffDataType> mainEntries = new ObjectList<TiffDataType>();
				mainEntries.addRange(ArrayBase.asList(entries));
				// The identity check keeps a self-referencing pointer from appending the same
				// entries twice.
				if (sub.getMain() != null && sub.getMain() != entries)
				{
					mainEntries.addRange(ArrayBase.asList(sub.getMain()));
				}
				page = new TiffDirectory();
				page.setTagItems(mainEntries.toArray(new TiffDataType[0]));
				page.setExifItems(sub.getExif());
				page.setGpsItems(sub.getGps());
				page.setSourceType(sourceType);
			}
			else
			{
				// A directory with zero entries and no sub-groups gives no page, so null is
				// returned.
				if (entries.length > 0)
				{
					page = new TiffDirectory();
					page.setTagItems(entries);
					page.setSourceType(sourceType);
				}
			}
		}
		return page;
	}

	/**
	 * Expects the stream at the entry count. Each entry is read from its own 12-byte slot, so
	 * entries that jump elsewhere for their values cannot shift the next read. With a count of 3
	 * at position p, entries are read at p+2, p+14 and p+26.
	 */
	private static Ifd readIfd(com.aspose.omr.tiffio.TiffReader dataStream, ColorSettings settings)
	{
		long entriesCount = TypeUtil.castLong(dataStream.readUInt16(), 8);
		long entriesPosition = dataStream.getPosition();
		TiffDataType[] entries = new TiffDataType[(int) TypeUtil.castLong(entriesCount, 10)];
		for (int i = 0; i < TypeUtil.castLong(entriesCount, 10); i++)
		{
			dataStream.seek(entriesPosition, 0);
			try
			{
				TiffDataType entry = TiffDataType.read(dataStream);
				entries[i] = entry;
			}
			catch (OmrPositionException ex)
			{
				// with a non-zero setting the entries read so far are kept
				if (settings != null && settings.getColor() != 0)
				{
					TiffDataType[] entriesCopy = new TiffDataType[i];
					System.arraycopy(entries, 0, entriesCopy, 0, i);
					entries = entriesCopy;
					break;
				}
				else
				{
					// With null settings or a zero color setting, a truncated directory fails the
					// whole read.
					throw ex;
				}
			}
			entriesPosition += 12;
		}
		Ifd r = new Ifd();
		// Stores the declared count, not the number kept, so the next-IFD pointer is located
		// correctly even after truncation.
		r.offset = TypeUtil.widenLong(entriesCount, 10);
		r.entries = entries;
		return r;
	}

	/**
	 * Strict variant: any out-of-range entry throws because no settings are passed.
	 */
	public static TiffDataType[] readEntries(com.aspose.omr.tiffio.TiffReader dataStream)
	{
		Ifd r = readIfd(dataStream, null);
		r = r.copy();
		return r.entries;
	}

	/**
	 * Looks up the EXIF pointer and then the GPS pointer. A pointer equal to the IFD's own offset
	 * fills Main instead of its own group, so the caller can tell it apart by reference.
	 */
	private static IfdGroups readSubIfds(TiffDataType[] entries, com.aspose.omr.tiffio.TiffReader dataStream, long ifdOffset, ColorSettings
		settings)
	{
		IfdGroups ifdGroups = new IfdGroups();
		// EXIF IFD pointer tag
		TiffDataType[] exif = findSubIfd(entries, dataStream, ifdOffset, 34665, settings);
		if (exif != null)
		{
			if (exif == entries)
			{
				ifdGroups.setMain(exif);
			}
			else
			{
				ifdGroups.setExif(exif);
			}
		}
		// GPS IFD pointer tag
		TiffDataType[] gps = findSubIfd(entries, dataStream, ifdOffset, 34853, settings);
		if (gps != null)
		{
			if (gps == entries)
			{
				ifdGroups.setMain(gps);
			}
			else
			{
				ifdGroups.setGps(gps);
			}
		}
		return ifdGroups;
	}

	/**
	 * Returns null when the tag is absent, when the pointer has neither a count of one nor the
	 * UIntArrayValue type, or when its offset lies past the stream end.
	 */
	private static TiffDataType[] findSubIfd(TiffDataType[] entries, com.aspose.omr.tiffio.TiffReader dataStream, long ifdOffset, int tag,
		ColorSettings settings)
	{
		TiffDataType[] subIfd = null;
		// only the last entry with the tag is followed
		for (int i = entries.length - 1; i >= 0; i--)
		{
			if (TypeUtil.castInt(entries[i].getRawTag(), 8) == TypeUtil.castInt(tag, 8))
			{
				TiffDataType pointer = entries[i];
				// Only the first value is used as the sub-IFD offset, even for an array-typed
				// pointer.
				if (TypeUtil.castLong(Long.valueOf(pointer.getCount()), 10) == 1 || ObjectHelper.getType(pointer) == TypeUtil.typeOf(UIntArrayValue.class))
				{
					long subFileOffset = TypeUtil.widenLong(TypeUtil.cast(entries[i].getValue(), long[].class)[0], 10);
					if (subFileOffset <= dataStream.getLength())
					{
						// A pointer back to the IFD being read returns the same array, which
						// readSubIfds detects by reference.
						if (subFileOffset == ifdOffset)
						{
							subIfd = entries;
						}
						else
						{
							// Restores the caller's position so a sub-IFD lookup leaves the walk
							// through the main chain where it was.
							long position = dataStream.getPosition();
							dataStream.seek(subFileOffset, 0);
							Ifd ifd = readIfd(dataStream, settings);
							subIfd = ifd.entries;
							dataStream.seek(position, 0);
						}
					}
				}
				break;
			}
		}
		return subIfd;
	}

	/**
	 * Writes rawData[0] only when the JPEGTables tag is found, so readPages keeps the tables of an
	 * earlier page for later pages that lack the tag.
	 */
	private static void extractJpegTables(TiffDataType[] tagItems, byte[][] rawData)
	{
		for (TiffDataType item : tagItems)
		{
			// JPEGTables tag
			if (TypeUtil.castInt(item.getRawTag(), 8) == 347)
			{
				rawData[0] = TypeUtil.cast(item.getValue(), byte[].class);
				break;
			}
		}
	}

	/**
	 * Runs only when strips have a non-zero first offset but no byte counts or a zero first count.
	 * It expects the stream at the next-IFD pointer (ifdEndOffset) and estimates the counts from
	 * the layout.
	 */
	private static void fixStripOffsets(TiffOptions imageOptions, com.aspose.omr.tiffio.TiffReader dataStream, long ifdStartOffset,
		long ifdEndOffset)
	{
		TiffDataType[] tagItems = imageOptions.getTags();
		long tagsCount = TypeUtil.castLong(tagItems.length, 9);
		long[] byteCounts = imageOptions.getStripByteCounts();
		long[] offsets = imageOptions.getStripOffsets();
		if (offsets != null && offsets.length > 0 && TypeUtil.castLong(Long.valueOf(offsets[0]), 10) != 0 &&
			(byteCounts == null || byteCounts.length > 0 && TypeUtil.castLong(Long.valueOf(byteCounts[0]), 10) == 0))
		{
			if (byteCounts == null)
			{
				byteCounts = new long[offsets.length];
			}
			// Reads the next-IFD pointer and then seeks back, so the caller's position is left
			// unchanged.
			long nextIfdOffset = dataStream.readUInt32();
			dataStream.seek(ifdEndOffset, 0);
			if (TypeUtil.castLong(Long.valueOf(nextIfdOffset), 10) == 0 ||
				TypeUtil.castLong(nextIfdOffset, 10) > dataStream.getLength())
			{
				// With no next directory, or a pointer past the end, the image data is taken to
				// run to the end of the stream.
				nextIfdOffset = TypeUtil.castLong(dataStream.getLength(), 11);
			}
			// compression other than none
			if (imageOptions.getCompression() != 1)
			{
				// the image data is taken to fill the space from the end of the directory and its tag data to the next directory
				long imageDataLength = TypeUtil.castLong(TypeUtil.castLong(TypeUtil.castLong(TypeUtil.castLong(
					TypeUtil.castLong(ifdStartOffset, 11), 10) + TypeUtil.castLong(2L, 10), 10) + TypeUtil.castLong(
					TypeUtil.castLong(tagsCount, 10) * TypeUtil.castLong(12, 9), 10), 10) + 4L, 10);

				for (TiffDataType item : tagItems)
				{
					imageDataLength = TypeUtil.castLong(TypeUtil.castLong(imageDataLength, 10) + TypeUtil.castLong(item.getLength(), 10), 10);
				}

				// Example: IFD at 8 with 10 tags whose lengths sum to 40 and a next IFD at 1000
				// gives 8 + 2 + 120 + 4 + 40 = 174, so 826 bytes per strip.
				imageDataLength = TypeUtil.castLong(TypeUtil.castLong(nextIfdOffset, 10) - TypeUtil.castLong(imageDataLength, 10), 10);

				// separate planes share the space
				if (imageOptions.getPlanarConfiguration() == 2)
				{
					// With 3 samples per pixel the 826 bytes above become 275 per plane.
					imageDataLength = TypeUtil.castLong(TypeUtil.castLong(imageDataLength, 10) / TypeUtil.castLong(imageOptions.getSamplesPerPixel(), 8), 10);
				}

				int i;
				for (i = 0; i < byteCounts.length; i++)
				{
					byteCounts[i] = imageDataLength;
				}

				// After the loop i equals the strip count, so this steps back to the last strip,
				// which is clipped so that it ends at or before the next IFD.
				i--;
				if (TypeUtil.castLong(TypeUtil.castLong(offsets[i], 10) + TypeUtil.castLong(byteCounts[i
					], 10), 10) > TypeUtil.castLong(nextIfdOffset, 10))
				{
					byteCounts[i] = TypeUtil.castLong(TypeUtil.castLong(nextIfdOffset, 10) - TypeUtil.castLong(offsets[i], 10), 10);
				}
			}
			else
			{
				// Uncompressed strips are sized exactly as bytes per row times rows per strip.
				long scanLineSize = estimateScanLineSize(imageOptions);
				long imageLength = TypeUtil.castLong(TiffLayout.getRowsPerStrip(imageOptions), 9);
				for (int i = 0; i < byteCounts.length; i++)
				{
					byteCounts[i] = TypeUtil.castLong(TypeUtil.castLong(scanLineSize, 10) * TypeUtil.castLong(imageLength, 10), 10);
				}
			}
			imageOptions.setStripByteCounts(byteCounts);
		}
	}

	/**
	 * Bytes per row for uncompressed data, rounded up to whole bytes; byteCounts holds bits per
	 * sample, and only its first value is used.
	 */
	private static long estimateScanLineSize(TiffOptions options)
	{
		int[] byteCounts = options.getBitsPerSample();
		if (byteCounts == null || byteCounts.length == 0)
		{
			throw new EnumValueException("Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
		}
		long lineWidth;
		// chunky (contiguous) planar configuration
		if (options.getPlanarConfiguration() == 1)
		{
			// YCbCr photometric interpretation
			if (options.getPhotometric() == 6)
			{
				// YCbCrSubSampling tag, defaulting to 2
				TiffDataType tag = options.getTag(530);
				if (tag == null)
				{
					tag = new UShortArrayValue(530);
					tag.setValue(new int[] { 2 });
				}

				if (!TypeUtil.isType(tag.getValue(), int[].class))
				{
					throw new EnumValueException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
				}

				int[] values = TypeUtil.cast(tag.getValue(), int[].class);

				if (values.length == 0)
				{
					throw new EnumValueException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
				}

				int blockSize = values[0];
				if (TypeUtil.castInt(blockSize, 8) == 0)
				{
					throw new EnumValueException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
				}

				long blocksCount = TypeUtil.widenLong(options.getImageWidth(), 10);
				// Ceiling division: width 101 with block size 2 gives 51 blocks.
				blocksCount = (blocksCount + TypeUtil.widenLong(blockSize, 8) - 1) / TypeUtil.widenLong(blockSize, 8);
				if (blocksCount > Integer.MAX_VALUE)
				{
					blocksCount = 0;
				}
				lineWidth = TypeUtil.castLong(TypeUtil.castLong(TypeUtil.castLong(TypeUtil.castLong(TypeUtil.castLong(
					TypeUtil.castLong(TypeUtil.castLong(blocksCount, 11), 10) * TypeUtil.castLong(blockSize, 8), 10), 10)
					* TypeUtil.castLong(byteCounts[0], 8), 10) + 7L, 10) / 8L, 10);

				// Adds two chroma bytes per block. Width 100, block size 2 and 8 bits give a line
				// width of (100*8 + 7)/8 = 100, plus 2*50, so 200.
				return TypeUtil.castLong(TypeUtil.castLong(lineWidth, 10) + TypeUtil.castLong(2L * TypeUtil.castLong(
					TypeUtil.castLong(lineWidth, 10) / TypeUtil.castLong(blockSize, 8), 10), 10), 10);
			}

			lineWidth = TypeUtil.castLong(TypeUtil.castLong(options.getImageWidth(), 10) * TypeUtil.castLong(options
				.getSamplesPerPixel(), 8), 10);
		}
		else
		{
			lineWidth = options.getImageWidth();
		}

		// Rounds bits up to bytes: width 10 at 1 bit gives (10 + 7)/8 = 2; width 100 with 3 chunky
		// samples at 8 bits gives 300.
		return TypeUtil.castLong(TypeUtil.castLong(TypeUtil.castLong(TypeUtil.castLong(lineWidth, 10) * TypeUtil.castLong(
			byteCounts[0], 8), 10) + 7L, 10) / 8L, 10);
	}

	/**
	 * Follows the IFD chain, where each loop reads the pointer at ifdOffset, which starts at 4 and
	 * then becomes the previous IFD's next-IFD pointer position. A zero pointer ends the chain
	 * normally; a pointer at or beyond the stream length, or an empty directory, stops it early
	 * with the frames read so far.
	 */
	private TiffFrame[] readPages(com.aspose.omr.tiffio.TiffReader dataStream, ColorSettings settings)
	{
		ObjectList<TiffFrame> frames = new ObjectList<TiffFrame>();
		try
		{
			long ifdOffset = 4, nextIfdOffset;
			byte[] rawData = null;
			do
			{
				dataStream.seek(ifdOffset, 0);
				nextIfdOffset = TypeUtil.widenLong(dataStream.readUInt32(), 10);
				if (nextIfdOffset >= dataStream.getLength())
				{
					break;
				}
				if (nextIfdOffset > 0)
				{
					dataStream.seek(nextIfdOffset, 0);
					// The reader is unlocked only while the directory is read, and the finally
					// block locks it again even when reading throws.
					dataStream.setLocked(false);
					Ifd ifd = new Ifd();
					try
					{
						readIfd(dataStream, settings).copyTo(ifd);
					}
					finally
					{
						dataStream.setLocked(true);
					}
					TiffOptions imageOptions = new TiffOptions(ifd.entries);
					IfdGroups sub = readSubIfds(ifd.entries, dataStream, nextIfdOffset, settings);
					long currentIfdOffset = nextIfdOffset;
					// Moves from the IFD start to its next-IFD pointer, which fixStripOffsets
					// reads and the next loop reads again.
					nextIfdOffset += 12 * ifd.offset + 2;
					dataStream.seek(nextIfdOffset, 0);
					fixStripOffsets(imageOptions, dataStream, currentIfdOffset, nextIfdOffset);
					if (ifd.entries.length <= 0)
					{
						break;
					}
					int height = TypeUtil.narrowInt(imageOptions.getImageLength(), 10);
					int width = TypeUtil.narrowInt(imageOptions.getImageWidth(), 10);
					// rawData lives outside the loop, so JPEG tables persist from page to page.
					byte[][] tempRef_rawData = new byte[][] { rawData };
					extractJpegTables(ifd.entries, tempRef_rawData);
					rawData = tempRef_rawData[0];
					// compression tag
					if (imageOptions.hasTag(259) && supportedCompressions.indexOf(imageOptions.getCompression()) < 0)
					{
						throw new FixedSizeException("Unsupported compression type " + EnumBase.getName(Compression.class, imageOptions.getCompression()));
					}
					TiffOptions codecOptions = new TiffOptions(imageOptions);
					CompressedFrame frameCore = new CompressedFrame(codecOptions, width, height, dataStream.getBaseStream(),
						settings);
					// Codecs that take raw data receive the JPEG tables, which may be null if no
					// page supplied them.
					RawImageReader rawDataDecoder = TypeUtil.asType(frameCore.getCodec(), RawImageReader.class);
					if (rawDataDecoder != null)
					{
						rawDataDecoder.setRawData(rawData);
					}
					if (TypeUtil.isType(frameCore.getCodec(), JpegDecoder.class))
					{
						TypeUtil.asType(frameCore.getCodec(), JpegDecoder.class).setTags(ifd.entries);
					}
					TiffFrame frame = new TiffFrame(imageOptions, width, height, frameCore);
					if (sub.hasAny())
					{
						TiffTagSet tiffTagSet = new TiffTagSet();
						tiffTagSet.setTagItems(sub.getMain());
						tiffTagSet.setExifItems(sub.getExif());
						tiffTagSet.setGpsItems(sub.getGps());

						tiffTagSet.setBigEndian(dataStream.isBigEndian());
						frame.setTagSet(tiffTagSet);
					}
					frames.add(frame);
				}

				// When the chain ends, nextIfdOffset is zero and the loop exits.
				ifdOffset = nextIfdOffset;
			} while (ifdOffset > 0);

			TiffFrame[] pages = new TiffFrame[frames.size()];
			frames.copyTo(pages, 0);
			return pages;
		}
		catch (RuntimeException e)
		{
			// RuntimeExceptions from the walk, including header or codec failures, are rethrown as
			// OmrImageException with the original message, and any frames already read are
			// dropped.
			throw new OmrImageException(StringHelper.concat(new String[] { "Unable to read file. Exception: ", e.getMessage() }));
		}
	}
}
