/*
 * A record type that carries no data: only its type id is given here, and rendering is left to the
 * EmptyRecord base.
 */
package com.aspose.omr.clipping;

import com.aspose.omr.emf.records.EmptyRecord;

/**
 * EMR_SETMETARGN: the clip region becomes the meta region and the clip is reset. Drawing stays
 * clipped to the same area, which the sink already holds as its clip, so playback changes
 * nothing.
 */
public final class MetaRegionCommand extends EmptyRecord {

    /**
     * The type id is the only thing that tells this record apart from other empty records.
     */
    @Override
    public int getType() {
        return SETMETARGN;
    }
}
