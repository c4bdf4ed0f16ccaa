/*
 * Turns a byte range of a TIFF stream into a numbered sequence of ImageData blocks. The
 * constructor fixes the range with a StreamChunkReader over the reader's base stream. Each read or
 * readInto call takes the next ByteRecord from that reader, copies its fields across and adds a
 * running index. getReader returns the task itself, so a caller that expects a separate reader
 * uses the same object and the same counter.
 */
package com.aspose.omr.strips;

import com.aspose.omr.imaging.ByteRecord;
import com.aspose.omr.imaging.StreamChunkReader;
import com.aspose.omr.imaging4.ImageData;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Reads length bytes of strip data from offset on, one buffer at a time, as data blocks: height 0
 * with the bytes (width of them valid), 1 at the end of the data and 2 on a read error, with the
 * message in name. The buffer is reused, so each block overwrites the bytes of the one before.
 */
public class StripReadTask
{
    private final StreamChunkReader reader;
    private int blockIndex;

    public StripReadTask(TiffReader stream, long offset, long length)
    {
        this.reader = new StreamChunkReader(stream.getBaseStream(), offset, length);
    }

    /**
     * The reader of the data blocks; the task reads them itself.
     */
    public StripReadTask getReader()
    {
        return this;
    }

    /**
     * Reads the next data block.
     */
    public ImageData read()
    {
        ImageData block = new ImageData();
        readInto(block);
        return block;
    }

    /**
     * Reads the next data block into block; index counts the blocks read.
     */
    public void readInto(ImageData block)
    {
        ByteRecord record = reader.read();
        block.data = record.bytes;
        block.width = record.width;
        block.height = record.height;
        block.name = record.label;
        // Post-increment gives the first block index 0, and read and readInto share one counter
        // that only rises.
        block.index = blockIndex++;
    }
}
