/*
 * Record of type SETCOLORADJUSTMENT whose payload is a MetaHeader structure. write builds a fresh
 * MetaHeader and lets it parse the bytes. getFlags asks that structure for its size, and serialize
 * lets it write itself.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;

import java.io.IOException;

/** MetaHeader record */
public final class NestedStructItem extends Record
{
    /**
     * Null before the first write, so getFlags and serialize rely on write having run.
     */
    com.aspose.omr.emfstruct.MetaHeader nested;

    @Override
    public void write(byte[] data, int originOffset, int length) throws WmfException, IOException 
    {
        nested = new com.aspose.omr.emfstruct.MetaHeader();
        int position = originOffset + nested.readHeader(data, originOffset);
    }

    @Override
    public int getType()
    {
        return SETCOLORADJUSTMENT;
    }

    @Override
    public int getFlags()
    {
        return nested.getHeaderSize();
    }

    @Override
    public int serialize(byte[] dest, int offset)
    {
        // The returned offset is whatever writeHeader reports after writing.
        return nested.writeHeader(dest, offset);
    }
}
