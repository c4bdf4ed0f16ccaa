/*
 * Static helpers that turn TIFF and EXIF bytes into arrays of tag entries. readTiff and readExif
 * check the byte-order mark and the magic number 42, then build a TiffReader through
 * TiffWriterFactory. readIfd turns one directory into entries, and readSubDirectories follows the
 * EXIF (34665) and GPS (34853) pointer tags into further directories. readTiffImage chains these
 * for the first directory, while TiffPageLoader repeats readIfd, readSubDirectories,
 * readXmpMetadata and readJpegTables for every page. IfdData and DirectoryGroups carry the results
 * between these steps.
 */
package com.aspose.omr.jpeg8;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.exif2.TiffDirectory;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ByteConverter2;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage;
import com.aspose.omr.imaging4.RasterImage2;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiffio.TiffWriterFactory;
import com.aspose.omr.tiff.values.LongArrayTag;
import com.aspose.omr.tiff.values.ShortArrayTag;
import com.aspose.omr.tiff6.TiffDataType;
import com.aspose.omr.xmp.XmpArgumentException;
import com.aspose.omr.xmp.XmpParseException;
import com.aspose.omr.xmp.io.StreamCodec;
import com.aspose.omr.xmp.parser.XmpParser;
import com.aspose.omr.xmp2.XmpMetadata;

public class TiffHelper
{
    /**
     * Fixed set of integer codes filled once in the static initializer; seal() is called after the
     * last add, so any new code belongs before that call.
     */
    protected static final ObjectList<Integer> supportedTags;

    static {
        supportedTags = new ObjectList<>();
        supportedTags.add(5);
        supportedTags.add(3);
        supportedTags.add(2);
        supportedTags.add(4);
        supportedTags.add(7);
        supportedTags.add(1);
        supportedTags.add(32946);
        supportedTags.add(8);
        supportedTags.add(6);
        supportedTags.add(32773);
        supportedTags.seal();
    }

    /**
     * Parses EXIF data that starts at offset with a TIFF header, and returns null when fewer than
     * four bytes remain. checkByteOrder is called with checkValid true, so an unknown mark throws
     * XmpArgumentException, as does a magic number other than 42. The magic number is read
     * big-endian for MM and with BitConverter otherwise. offset then moves back by 2 so the reader
     * gets the header from its byte-order mark onward.
     */
    public static TiffReader readExif(final byte[] buffer, int offset) {
        TiffReader tiff = null;
        if (buffer.length - offset >= 4) {
            final short byteOrderTag = BitConverter.readInt16(buffer, offset);
            offset += 2;
            int raw = 0;
            final int[] byteOrder = { raw };
            if (checkByteOrder(byteOrderTag, true, byteOrder)) {
                raw = byteOrder[0];
                final short magicNumber = (raw == 19789) ? ByteConverter2.readShort(buffer, offset) : BitConverter.readInt16(buffer, offset);
                if (magicNumber != 42) {
                    throw new XmpArgumentException("The EXIF header is unknown. Probably it is not a EXIF data format.");
                }
                offset -= 2;
                tiff = TiffWriterFactory.readFromBytes(buffer, offset, buffer.length - offset, raw);
            }
        }
        return tiff;
    }

    // 18761 is "II" (little endian), 19789 is "MM" (big endian)
    public static boolean checkByteOrder(final short tag, final boolean checkValid, final int[] byteOrder) {
        // Writes the recognised mark into byteOrder[0], or 0 when the tag is neither. The method
        // returns false only in that case and only when checkValid is false; with checkValid true
        // it throws instead.
        boolean exists = true;
        if (tag == 18761) {
            byteOrder[0] = 18761;
        }
        else if (tag == 19789) {
            byteOrder[0] = 19789;
        }
        else {
            byteOrder[0] = 0;
            exists = false;
            if (checkValid) {
                throw new XmpArgumentException("The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
        }
        return exists;
    }

    /**
     * Reads the first four bytes and checks them like readExif. With checkValid false it returns
     * null instead of throwing for an unknown mark or magic number. Both the header read and the
     * full read seek to 0 and read under one lock on stream.get(), so no other holder of that lock
     * can move the position between the seek and the read.
     */
    public static TiffReader readTiff(final PositionedStream stream, final boolean checkValid) {
        TiffReader tiff = null;
        final byte[] buffer = new byte[4];
        synchronized (stream.get()) {
            stream.seek(0L, 0);
            stream.readInto(buffer, 0, 4);
        }
        final short byteOrderTag = BitConverter.readInt16(buffer, 0);
        final int[] byteOrder = { 0 };
        boolean exists = checkByteOrder(byteOrderTag, checkValid, byteOrder);
        final int raw = byteOrder[0];
        if (exists) {
            final short magicNumber = (raw == 19789) ? ByteConverter2.readShort(buffer, 2) : BitConverter.readInt16(buffer, 2);
            exists = (magicNumber == 42);
            if (!exists && checkValid) {
                throw new XmpArgumentException("The tiff header is unknown. Probably it is not a tiff file format.");
            }
            if (exists) {
                synchronized (stream.get()) {
                    stream.seek(0L, 0);
                    tiff = TiffWriterFactory.readFromStream(stream, raw);
                }
            }
        }
        return tiff;
    }

    /**
     * Returns the entries of the directory at offset. readIfd gets no load options here, so an
     * entry that fails to parse is rethrown and the array is never truncated.
     */
    public static TiffDataType[] readIfds(final TiffReader tiff, final long offset) {
        return readIfd(tiff, null, offset).copy().entries;
    }

    /**
     * Builds a TiffDirectory from the first directory, whose offset is stored at byte 4 of the
     * header. Returns null when that offset is 0, or when the directory has no entries and no
     * sub-directory was found.
     */
    public static TiffDirectory readTiffImage(final TiffReader tiff) {
        final long pointer2IFD = 4L;
        RasterImage2 rasterImage = null;
        long ifdOffset = tiff.readUInt32(pointer2IFD) & 0xFFFFFFFFL;
        TiffDirectory tiffEntry = null;
        if (ifdOffset > 0L) {
            final TiffDataType[] readIfds = readIfds(tiff, ifdOffset);
            // Reads the four bytes after the count word and the 12-byte entries, which hold the
            // link to the following directory. With 10 entries at offset 8 the link sits at 8 +
            // 122 = 130. A zero link means no second directory is scanned.
            int exifIfdOffset = (int)tiff.readUInt32(ifdOffset + (readIfds.length * 12 + 2));
            if (exifIfdOffset != 0) {
                final TiffDataType[] exifIfds = readIfds(tiff, exifIfdOffset);
                boolean isJpegThumbnail = false;
                long jpegOffset = 0L;
                long jpegLength = 0L;
                for (int i = 0; i < exifIfds.length; ++i) {
                    // Tag 0x103 holding 6 marks a JPEG thumbnail, and the first values of tags
                    // 0x201 and 0x202 become its offset and length. The casts expect those tags to
                    // have been parsed as ShortArrayTag and LongArrayTag.
                    if ((exifIfds[i].getRawTag() & 0xFFFF) == 0x103 && (((ShortArrayTag)exifIfds[i]).getValues()[0] & 0xFFFF) == 6) {
                        isJpegThumbnail = true;
                    }
                    if ((exifIfds[i].getRawTag() & 0xFFFF) == 0x201) {
                        jpegOffset = ((LongArrayTag)exifIfds[i]).getValues()[0] & 0xFFFFFFFFL;
                    }
                    if ((exifIfds[i].getRawTag() & 0xFFFF) == 0x202) {
                        jpegLength = ((LongArrayTag)exifIfds[i]).getValues()[0] & 0xFFFFFFFFL;
                    }
                }
                // The thumbnail is decoded only when all three were found and are non-zero. The
                // resulting RasterImage2 becomes the directory's source; otherwise the source
                // stays null.
                if (isJpegThumbnail && jpegOffset > 0L && jpegLength > 0L) {
                    final byte[] thumb = tiff.readBytes(jpegOffset, jpegLength);
                    final ByteBuffer2 stream = new ByteBuffer2(thumb);
                    rasterImage = (RasterImage2)RasterImage.loadFromStream(stream);
                }
            }
            // Only the first directory is searched for sub-directory pointers. A pointer back to
            // the directory itself makes getPrimary return the same array, and the identity check
            // below keeps those entries from being added twice.
            final DirectoryGroups subDirectories = readSubDirectories(readIfds, tiff, ifdOffset, null);
            if (subDirectories.hasEntries()) {
                final ObjectList<TiffDataType> allEntries = new ObjectList<>();
                allEntries.addRange(ArrayBase.asList(readIfds));
                if (subDirectories.getPrimary() != null && subDirectories.getPrimary() != readIfds) {
                    allEntries.addRange(ArrayBase.asList(subDirectories.getPrimary()));
                }
                tiffEntry = new TiffDirectory();
                tiffEntry.setEntries(allEntries.toArray(new TiffDataType[0]));
                tiffEntry.setEntryList1(subDirectories.getExif());
                tiffEntry.setEntryList2(subDirectories.getGps());
                tiffEntry.setSource(rasterImage);
            }
            else if (readIfds.length > 0) {
                tiffEntry = new TiffDirectory();
                tiffEntry.setEntries(readIfds);
                tiffEntry.setSource(rasterImage);
            }
        }
        return tiffEntry;
    }

    /**
     * Searches for tagId from the last entry backwards and acts on the first match only. Returns
     * null when no entry has the tag, when the match has a count other than 1 and is not a
     * LongArrayTag, or when its pointer lies beyond the reader's length. Returns entries itself
     * when the pointer equals offset, and otherwise the entries of the directory the pointer
     * names.
     */
    private static TiffDataType[] findIfdByTag(final TiffDataType[] entries, final TiffReader reader, final long offset, final int tagId, final LoadOptions loadOptions) {
        TiffDataType[] resultEntries = null;
        for (int j = entries.length - 1; j >= 0; --j) {
            if ((entries[j].getRawTag() & 0xFFFF) == (tagId & 0xFFFF)) {
                final TiffDataType entry = entries[j];
                if ((entry.getCount() & 0xFFFFFFFFL) != 1L && ObjectHelper.getType(entry) != TypeUtil.typeOf(LongArrayTag.class)) {
                    break;
                }
                // Only the first value is used, masked to an unsigned 32-bit offset.
                final long ifdOffset = TypeUtil.cast(entries[j].getValue(), long[].class)[0] & 0xFFFFFFFFL;
                if (ifdOffset > reader.getLength()) {
                    break;
                }
                if (ifdOffset == offset) {
                    resultEntries = entries;
                    break;
                }
                final TiffDataType[] subEntries = readIfd(reader, loadOptions, ifdOffset).entries;
                resultEntries = subEntries;
                break;
            }
        }
        return resultEntries;
    }

    /**
     * Takes the last entry whose raw tag equals 700, compared without masking, and parses its
     * value as UTF-8 XMP with getSize() as the read length. Returns null when the tag is missing,
     * its value is null or the value is not an array. The buffer is disposed even when parsing
     * throws.
     */
    protected static XmpMetadata readXmpMetadata(final TiffDataType[] entries) {
        final int tag = 700;
        TiffDataType tagData = null;
        for (final TiffDataType entry : entries) {
            if (entry.getRawTag() == tag) {
                tagData = entry;
            }
        }
        XmpMetadata xmpMetadata = null;
        if (tagData != null && tagData.getValue() != null && TypeUtil.isInstance(tagData.getValue(), ArrayBase.class)) {
            final ByteBuffer2 stream = new ByteBuffer2(TypeUtil.cast(tagData.getValue(), byte[].class));
            try {
                final StreamCodec codec = new StreamCodec(Encoding.getUTF8());
                final String xmp = codec.readString(stream, (int)tagData.getSize());
                xmpMetadata = new XmpParser(xmp).getRdfParser();
            }
            finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
        return xmpMetadata;
    }

    /**
     * Stores the value of the first 0x15B entry in arrayRef[0]. When no such entry exists the slot
     * keeps what it held, so the caller can carry tables over from an earlier page.
     */
    protected static void readJpegTables(final TiffDataType[] entries, final byte[][] arrayRef) {
        for (final TiffDataType entry : entries) {
            if ((entry.getRawTag() & 0xFFFF) == 0x15B) {
                arrayRef[0] = TypeUtil.cast(entry.getValue(), byte[].class);
                break;
            }
        }
    }

    /**
     * Resolves the EXIF pointer first and then the GPS pointer. A pointer back to this directory
     * sets the primary slot to the same entries, so either lookup can set it. Other results go to
     * the exif or gps slot, and a missing tag leaves its slot null.
     */
    protected static DirectoryGroups readSubDirectories(final TiffDataType[] entries, final TiffReader reader, final long offset, final LoadOptions loadOptions) {
        final DirectoryGroups group = new DirectoryGroups();
        final TiffDataType[] exifEntries = findIfdByTag(entries, reader, offset, 34665, loadOptions);
        if (exifEntries != null) {
            if (exifEntries == entries) {
                group.setPrimary(exifEntries);
            }
            else {
                group.setExif(exifEntries);
            }
        }
        final TiffDataType[] gpsEntries = findIfdByTag(entries, reader, offset, 34853, loadOptions);
        if (gpsEntries != null) {
            if (gpsEntries == entries) {
                group.setPrimary(gpsEntries);
            }
            else {
                group.setGps(gpsEntries);
            }
        }
        return group;
    }

    /**
     * Reads the 16-bit entry count at offset, then parses that many 12-byte entries starting two
     * bytes later. A parse failure is rethrown when loadOptions is null or asks for frame 0. For
     * any other frame index the array is cut down to the entries read so far, and reading stops.
     */
    protected static IfdData readIfd(final TiffReader tiff, final LoadOptions loadOptions, final long offset) {
        long ifdCount = tiff.readUInt16Array(offset, 1)[0] & 0xFFFFL;
        long dataOffset = offset + 2L;
        TiffDataType[] entries = new TiffDataType[(int)(ifdCount & 0xFFFFFFFFL)];
        for (int i = 0; i < (ifdCount & 0xFFFFFFFFL); ++i) {
            try {
                entries[i] = TiffDataType.read(tiff, dataOffset);
                dataOffset += 12L;
            }
            catch (XmpParseException ex) {
                if (loadOptions == null || loadOptions.getFrameIndex() == 0) {
                    throw ex;
                }
                // keep the entries read so far
                final TiffDataType[] tmpEntries = new TiffDataType[i];
                System.arraycopy(entries, 0, tmpEntries, 0, i);
                entries = tmpEntries;
                break;
            }
        }
        final IfdData ifdData = new IfdData();
        // The offset field receives the entry count, not a file position. Callers use it to find
        // the next-directory link at offset + 2 + 12 × count.
        ifdData.offset = ifdCount & 0xFFFFFFFFL;
        ifdData.entries = entries;
        return ifdData;
    }

    /**
     * Pairs a directory's entries with the count stored in offset. copyTo assigns the array
     * reference, so a copy shares the same entries array.
     */
    protected static class IfdData extends AbstractWrapper
    {
        public TiffDataType[] entries;
        public long offset;

        public IfdData() {
        }

        public void copyTo(final IfdData memberwiseClone) {
            IfdData copyTo = memberwiseClone;
            if (copyTo == null) {
                copyTo = new IfdData();
            }
            copyTo.entries = this.entries;
            copyTo.offset = this.offset;
        }

        public IfdData copy() {
            final IfdData ifdData = new IfdData();
            this.copyTo(ifdData);
            return ifdData;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean isSameAs(final IfdData other) {
            return ObjectHelper.equalObjects(other.entries, this.entries) && other.offset == this.offset;
        }

        @Override
        public boolean equals(final Object other) {
            if (ObjectHelper.referenceEquals(null, other)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, other)) {
                return true;
            }
            if (!(other instanceof IfdData)) {
                return false;
            }
            return this.isSameAs((IfdData)other);
        }

        public static boolean entriesEqual(final IfdData left, final IfdData right) {
            return left.equals(right);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(final Object memberwiseClone) {
            this.copyTo((IfdData)memberwiseClone);
        }
    }

    /**
     * Holds the three results of readSubDirectories. Each slot stays null until set, and
     * hasEntries is true once any one of them is non-null.
     */
    protected static class DirectoryGroups
    {
        private TiffDataType[] primary;
        private TiffDataType[] exif;
        private TiffDataType[] gps;

        public final TiffDataType[] getPrimary() {
            return this.primary;
        }

        public final void setPrimary(final TiffDataType[] primary) {
            this.primary = primary;
        }

        public final TiffDataType[] getExif() {
            return this.exif;
        }

        public final void setExif(final TiffDataType[] exif) {
            this.exif = exif;
        }

        public final TiffDataType[] getGps() {
            return this.gps;
        }

        public final void setGps(final TiffDataType[] gps) {
            this.gps = gps;
        }

        public final boolean hasEntries() {
            return this.getPrimary() != null || this.getExif() != null || this.getGps() != null;
        }
    }
}
