/*
 * Selects the poly-draw record type; reading points and drawing are left to the base record, which
 * is given a false flag.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.PolyDrawRecord;

/**
 * EMR_POLYDRAW: lines and Bezier curves, one type byte per point.
 */
public final class PolyDrawCommand extends PolyDrawRecord {

    public PolyDrawCommand() {
        super(false);
    }

    @Override
    public int getType() {
        return POLYDRAW;
    }
}
