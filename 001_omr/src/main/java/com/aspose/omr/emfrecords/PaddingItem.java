/*
 * Integer record reporting type 115; reading, writing and rendering are all inherited.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.IntRecord;

public final class PaddingItem extends IntRecord
{
    @Override
    public int getType()
    {
        return 115;
    }
}
