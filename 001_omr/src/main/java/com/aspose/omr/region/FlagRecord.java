package com.aspose.omr.region;

import com.aspose.omr.records7.ShortRecord;

/**
 * Two-byte record whose getType returns 298, the same as RECORD_TYPE_298.
 */
public final class FlagRecord extends ShortRecord {

    /**
     * Utility method to determine the sub type of the object
     *
     * @return type of the object
     */
    @Override
    public int getType() {
        return 298;
    }
}
