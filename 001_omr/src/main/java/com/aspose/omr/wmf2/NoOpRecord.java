/*
 * Payload-free record that only reports its record type, RECORD_TYPE_53.
 */
package com.aspose.omr.wmf2;

import com.aspose.omr.records7.EmptyRecord;

public final class NoOpRecord extends EmptyRecord
{

    /**
     * {@inheritDoc}
     */
    @Override
    public int getType()
    {
        return RECORD_TYPE_53;
    }
}
