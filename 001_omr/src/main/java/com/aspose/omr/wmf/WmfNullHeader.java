package com.aspose.omr.wmf;

import com.aspose.omr.records7.EmptyRecord;

/**
 * A placeholder header record.
 */
public final class WmfNullHeader extends EmptyRecord
{
    
    /**
     * Gets the type of this record, which is always 0.
     */
    @Override
    public int getType()
    {
        // The type is a constant here, independent of any data.
        return 0;
    }
}
