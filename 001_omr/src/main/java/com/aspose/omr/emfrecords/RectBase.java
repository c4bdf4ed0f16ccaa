/*
 * Shared handling for records that hold four 32-bit integers. write reads left, top, right and
 * bottom in that order, and serialize writes them back in the same order. getFlags reports their
 * combined sixteen bytes.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;

/** Base class for rect records */
abstract class RectBase extends Record
{
    /**
     * Kept exactly as read; nothing orders left against right or top against bottom.
     */
    int left;
    int top;
    int right;
    int bottom;

    @Override
    public void write(byte[] data, int originOffset, int length) throws WmfException, IOException
    {
        int offset = originOffset;
        this.left = ByteUtils.readInt(data, offset); offset += 4;
        this.top = ByteUtils.readInt(data, offset); offset += 4;
        this.right = ByteUtils.readInt(data, offset); offset += 4;
        this.bottom = ByteUtils.readInt(data, offset); offset += 4;
    }

    @Override
    public int getFlags()
    {
        return 16;
    }

    @Override
    public int serialize(byte[] dest, int offset)
    {
        ByteUtils.writeInt(dest, offset, left); offset += 4;
        ByteUtils.writeInt(dest, offset, top); offset += 4;
        ByteUtils.writeInt(dest, offset, right); offset += 4;
        ByteUtils.writeInt(dest, offset, bottom); offset += 4;

        // Returns the position past the sixteen bytes; for example, an offset of 8 yields 24.
        return offset;
    }
}
