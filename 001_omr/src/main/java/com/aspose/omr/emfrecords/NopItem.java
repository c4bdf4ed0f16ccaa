/*
 * Integer record reporting type 98, with everything else inherited from IntRecord.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.IntRecord;

public final class NopItem extends IntRecord
{
    @Override
    public int getType()
    {
        return 98;
    }
}
