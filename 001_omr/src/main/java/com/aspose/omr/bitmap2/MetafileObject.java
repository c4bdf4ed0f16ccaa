/*
 * Keeps only the data bytes of an EMF comment or a WMF escape record, whichever constructor is
 * used, and stores the array reference that the record returns.
 */
package com.aspose.omr.bitmap2;

import com.aspose.omr.comments.EmfPlusComment;
import com.aspose.omr.metafile3.OpaqueRecord;

/**
 * An object embedded in a metafile: the data of an EMF comment record or of a WMF escape record.
 */
public class MetafileObject
{
    private final byte[] data;

    public MetafileObject(EmfPlusComment comment)
    {
        data = comment.getData();
    }

    public MetafileObject(OpaqueRecord record)
    {
        data = record.getData();
    }

    public byte[] getData()
    {
        return data;
    }
}
