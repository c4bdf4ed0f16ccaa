/*
 * Abstract common parent for the WMF record classes; it adds only a protected constructor to
 * MetaRecord.
 */
package com.aspose.omr.wmf;

import com.aspose.omr.records7.MetaRecord;

/**
 * Base of the WMF records: a metafile record with the fixed 6-byte header whose data the
 * subclasses read, write and play.
 */
public abstract class WmfRecord extends MetaRecord
{
    protected WmfRecord()
    {
    }
}
