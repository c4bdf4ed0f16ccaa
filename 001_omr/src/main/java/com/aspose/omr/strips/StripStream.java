/*
 * Gives access to the encoded bytes of one strip at a time, for a page whose strips are described
 * by offset and byte-count arrays taken from the TIFF options. A caller first picks a strip by row
 * with getStripStartRow, which records the strip index and opens a new StreamChunkReader over that
 * strip's byte range. getOptions then takes records from that reader, so it must not be called
 * before a strip is opened. Opening another strip replaces the reader, and any unread data of the
 * previous strip is dropped.
 */
package com.aspose.omr.strips;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging.ByteRecord;
import com.aspose.omr.imaging.StreamChunkReader;
import com.aspose.omr.palette.OptionsProvider;
import com.aspose.omr.tiff.decode.StripTable;
import com.aspose.omr.tiff3.TiffOptions;

/**
 * The encoded data of the strips of a page, read one strip at a time, with the rows each strip
 * holds.
 */
public class StripStream implements OptionsProvider
{
    private final ByteStream stream;
    private final long[] stripOffsets;
    private final long[] stripByteCounts;
    private final StripTable stripTable;
    private int stripIndex;
    private StreamChunkReader reader;

    public StripStream(ByteStream stream, TiffOptions options, int height, int stripCount, int stripRows)
    {
        this.stream = stream;
        this.stripOffsets = options.getStripOffsets();
        this.stripByteCounts = options.getStripByteCounts();
        this.stripTable = new StripTable(height, stripCount, stripRows);
    }

    /**
     * Index of the current strip.
     */
    public int getStripIndex()
    {
        return stripIndex;
    }

    /**
     * Opens the strip that holds the given row and returns its first row.
     */
    public int getStripStartRow(int row)
    {
        stripIndex = stripTable.findIndex(row);
        // The masks keep only the low 32 bits, so offsets and counts are read as unsigned 32-bit
        // values: a stored -1 becomes 4294967295.
        reader = new StreamChunkReader(stream, stripOffsets[stripIndex] & 0xFFFFFFFFL,
                stripByteCounts[stripIndex] & 0xFFFFFFFFL);
        return stripTable.getOffset(stripIndex);
    }

    /**
     * The row after the last row of the strip that holds the given row.
     */
    public int getStripEndRow(int row)
    {
        // Looks the strip up again without changing stripIndex or the open reader, so it can be
        // called for any row at any time.
        return stripTable.getOffset(stripTable.findIndex(row) + 1);
    }

    /**
     * Reads the next data of the current strip: height 0 with the bytes (width of them valid), 1
     * at the end of the strip and 2 on a read error, with the message in label.
     */
    @Override
    public ByteRecord getOptions()
    {
        return reader.read();
    }
}
