/*
 * Bounded record reporting type 73; all other behavior comes from BoundedRecord.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.BoundedRecord;

public final class MarkerItem extends BoundedRecord
{
    @Override
    public int getType()
    {
        return 73;
    }
}
