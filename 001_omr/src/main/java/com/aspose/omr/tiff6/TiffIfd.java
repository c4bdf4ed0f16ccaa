/*
 * Builds one TIFF image file directory and writes it. The constructor takes the main entries,
 * drops any that carry the Exif, GPS or XMP tag, appends nested-directory entries and extra
 * metadata entries, and sorts the list. writeHeader emits the file header. write then emits the
 * entry count, the entry records with their value offsets, and the next-directory offset, and
 * afterwards seeks to startOfData to write the value bytes. Each value is padded to 4 bytes.
 * SubIfdEntry writes a whole nested directory as the value of a single LONG entry.
 */
package com.aspose.omr.tiff6;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tagtools.TagCounter;
import com.aspose.omr.tiffenums.TiffDataTypes;
import com.aspose.omr.tiffio.BigEndianWriter;
import com.aspose.omr.tiffio.TiffIfdWriter;
import com.aspose.omr.tiffio.TiffReader;
import com.aspose.omr.tiff.values.UnparsedValue;

public class TiffIfd {
    /**
     * Two bytes of byte order, two bytes of the value 42 and a four-byte first-directory offset.
     */
    public static final int HEADER_SIZE = 4 + 4;
    private static final int EXIF_IFD_POINTER = 34665; // 0x8769;
    private static final int GPS_IFD_POINTER = 34853; // 0x8825;
    private static final int XMP_PACKET = 700; // 0x2BC;
    private final ObjectList<TiffDataType> entries;

    public TiffIfd(TiffDataType[] entries, TiffDataType[] exifData, TiffDataType[] gpsData, TiffDataType[] metadata) {
        this.entries = new ObjectList<TiffDataType>(ArrayBase.asList(entries));
        // The loop reads the caller's array while removing from the list copy, so the removals do
        // not disturb the iteration.
        for (TiffDataType entry : entries) {
            if ((entry.getRawTag() & 0xFFFF) == EXIF_IFD_POINTER || (entry.getRawTag() & 0xFFFF) == GPS_IFD_POINTER || (entry.getRawTag() & 0xFFFF) == XMP_PACKET) {
                this.entries.remove(entry);
            }

        }

        // Null or empty arrays add no nested directory, so no pointer entry appears for them.
        if (exifData != null && exifData.length > 0) {
            this.entries.add(new SubIfdEntry(exifData, EXIF_IFD_POINTER));
        }

        if (gpsData != null && gpsData.length > 0) {
            this.entries.add(new SubIfdEntry(gpsData, GPS_IFD_POINTER));
        }

        if (metadata != null && metadata.length > 0) {
            for (TiffDataType tiffDataType : metadata) {
                this.entries.add(tiffDataType);
            }
        }

        this.entries.sort();
    }

    public final int getEntryCount() {
        return TagCounter.count(this.entries.toArray(new TiffDataType[0]));
    }

    public static void writeHeader(TiffIfdWriter writer) {
        // 0x4949 ("II") by default, 0x4D4D ("MM") for a big-endian writer
        int byteOrder = 18761;
        if (TypeUtil.isInstance(writer, BigEndianWriter.class)) {
            byteOrder = 19789;
        }

        writer.writeShort((short) byteOrder);
        writer.writeShort((short) 42);
        // The first-directory offset points just past this field. When the header is written at
        // position 0, the position here is 4 and the offset becomes 8, equal to HEADER_SIZE.
        writer.writeUInt32(writer.getPosition() + 4L & 0xffffffffL);
    }

    /**
     * Each new entry replaces only the first existing entry whose raw tag matches. A new entry
     * with no match is dropped, not added.
     */
    public final void replaceEntries(TiffDataType[] newEntries) {
        for (int newEntryId = 0; newEntryId < newEntries.length; newEntryId++) {
            TiffDataType entry = newEntries[newEntryId];
            for (int counter = 0; counter < this.entries.size(); counter++) {
                TiffDataType originalEntry = this.entries.get(counter);
                if (originalEntry.getRawTag() == entry.getRawTag()) {
                    this.entries.set(counter, entry);
                    break;
                }
            }
        }
    }

    /**
     * Twelve bytes per entry record, plus the 2-byte count and the 4-byte next offset. For
     * example, 10 entries give 126 bytes.
     */
    public final long getByteSize() {
        final int countSize = 2;
        final int offsetSize = 4;
        return this.getEntryCount() * 12L + countSize + offsetSize;
    }

    public final void write(TiffIfdWriter writer, long startOfData, boolean lastIfd) {
        // align the data start to a 4-byte boundary
        long calc = (4L - startOfData % 4L);
        if (calc != 4L) {
            startOfData += calc;
        }

        writer.writeUInt16(this.getEntryCount() & 0xffff);
        TiffDataType[] entries = this.entries.toArray(new TiffDataType[0]);
        long endOfData = writeValues(writer, entries, startOfData);
        // The next directory is expected right after this directory's value data. The last
        // directory writes 0 to end the chain.
        writer.writeUInt32(!lastIfd ? endOfData & 0xffffffffL : 0);
        // The values are written in the same entry order used by writeValues, so each value lands
        // at the offset its record announced.
        writer.seek(startOfData);
        padValues(writer, entries);
    }

    private static long writeValues(TiffIfdWriter writer, TiffDataType[] entries, long startOfData) {
        long currentDataOffset = startOfData;
        for (int counter = 0; counter < entries.length; counter++) {
            TiffDataType entry = entries[counter];
            // Null entries, entries without values and UnparsedValue entries are skipped.
            // padValues and SubIfdEntry use the same filter, so the offsets, the value bytes and
            // the counts stay aligned.
            if (entry != null && entry.hasValues() && !TypeUtil.isInstance(entry, UnparsedValue.class)) {
                entry.write(writer, currentDataOffset);
                currentDataOffset += entry.getByteSize() & 0xffffffffL;
            }
        }

        return currentDataOffset;
    }

    private static void padValues(TiffIfdWriter writer, TiffDataType[] entries) {
        for (int counter = 0; counter < entries.length; counter++) {
            TiffDataType entry = entries[counter];
            if (entry != null && entry.hasValues() && !TypeUtil.isInstance(entry, UnparsedValue.class)) {
                // Pads each value to a 4-byte boundary. For example, a 6-byte value gets 2 zero
                // bytes.
                long padding = (4L - entry.writeTo(writer) % 4L);
                if (padding != 4L) {
                    writer.writeBytes(new byte[(int) padding]);
                }
            }
        }
    }


    /**
     * LONG entry whose value is the offset of a nested directory built from the given entries.
     * Reading is not supported, and neither is getting or setting the value.
     */
    private static class SubIfdEntry extends TiffDataType {
        private final TiffDataType[] subEntries;
        private final long size;
        /**
         * Number of sub-entries that pass the write filter. Only these are written or counted in
         * the size.
         */
        private long count;

        public SubIfdEntry(TiffDataType[] entries, int tag) {
            super(tag);
            this.subEntries = entries;
            long totalByteSize = 0;
            for (int counter = 0; counter < this.subEntries.length; counter++) {
                TiffDataType entry = this.subEntries[counter];
                if (entry != null && entry.hasValues() && !TypeUtil.isInstance(entry, UnparsedValue.class)) {
                    // The sum is kept within 32 bits by masking after each addition.
                    totalByteSize = ((totalByteSize & 0xffffffffL) + (entry.getByteSize() & 0xffffffffL)) & 0xffffffffL;
                    this.count++;
                }
            }

            // Value bytes plus 12 per entry, plus 6 (count and next-IFD offset) when the total is
            // non-zero. For example, 3 entries with 20 value bytes give 20 + 36 + 6 = 62.
            long ifdSize = ((totalByteSize & 0xffffffffL) + (12L * (this.count & 0xffffffffL) & 0xffffffffL)) & 0xffffffffL;
            if ((ifdSize & 0xffffffffL) > 0) {
                ifdSize = ((ifdSize & 0xffffffffL) + 6) & 0xffffffffL;
            }

            this.size = ifdSize;
        }

        @Override
        public long getCount() {
            // The entry holds a single LONG, the nested directory's offset.
            return 1;
        }

        @Override
        public int getType() {
            return TiffDataTypes.LONG;
        }

        @Override
        public long getSize() {
            return this.size;
        }

        @Override
        public Object getValue() {
            throw new NotSupportedException();
        }

        @Override
        public void setValue(Object value) {
            throw new NotSupportedException();
        }

        /**
         * Writes the nested directory at the current position. It writes the count, then the
         * records, a zero next offset and the padded values. If getByteSize exceeds the computed
         * size, the difference is filled with zeros.
         */
        @Override
        public long writeTo(TiffIfdWriter writer) {
            writer.writeUInt16((int)(this.count & 0xffff));
            // Values start after the entry records and the 4-byte next-IFD offset written after
            // them. For example, at position 100 with 3 entries, they start at 100 + 36 + 4 = 140.
            long valuesStart = writer.getPosition() + (12L * (this.count & 0xffffffffL) & 0xffffffffL) + 4L;
            writeValues(writer, this.subEntries, valuesStart);
            // Zero ends the nested directory chain.
            writer.writeUInt32(0L);
            padValues(writer, this.subEntries);
            long end = this.getByteSize() & 0xffffffffL;
            long padBytesCount = (end - (this.size & 0xffffffffL));
            if (padBytesCount > 0) {
                writer.writeBytes(new byte[(int) padBytesCount]);
            }
            return end;
        }

        @Override
        protected void readValue(TiffReader reader, long tiffPageStart, long nextIfdOffset) {
            throw new NotSupportedException();
        }

        @Override
        protected void writeValue(TiffIfdWriter writer, long dataPosition) {
            // The entry's stored value is the position where writeTo will place the nested
            // directory.
            writer.writeUInt32(dataPosition & 0xffffffffL);
        }

        @Override
        protected TiffDataType newInstance() {
            throw new NotSupportedException();
        }
    }
}
