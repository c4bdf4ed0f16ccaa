/*
 * Integer record reporting type 21, with all other behavior inherited from IntRecord.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.IntRecord;

public final class ReservedItem extends IntRecord
{
    @Override
    public int getType()
    {
        return 21;
    }
}
