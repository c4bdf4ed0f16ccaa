/*
 * Picks the 16-bit point layout for a poly-draw record; reading, sizing and rendering all come
 * from PolyDrawRecord.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.PolyDrawRecord;

/**
 * EMR_POLYDRAW16: lines and Bezier curves, one type byte per point, 16-bit points.
 */
public final class ShortPolyDrawCommand extends PolyDrawRecord {

    public ShortPolyDrawCommand() {
        super(true);
    }

    @Override
    public int getType() {
        return POLYDRAW16;
    }
}
