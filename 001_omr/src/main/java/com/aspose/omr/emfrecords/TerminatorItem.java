/*
 * Record with no payload that reports type 52 and inherits all other behavior from EmptyRecord.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.EmptyRecord;

public final class TerminatorItem extends EmptyRecord
{
    @Override
    public int getType()
    {
        return 52;
    }
}
