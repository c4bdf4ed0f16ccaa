package com.aspose.omr.grid;

import com.aspose.omr.curve.Candidate;
import com.aspose.omr.zonedetection.TableSet;

/**
 * X-coordinate of one RAP and derived from another RAP.
 */
public class RapAnchor extends Candidate {

    /**
     * Type of anchor, 1 indicate the candidate comes from the RNA, and 2
     * indicate the candidate comes from the Data RNA.
     */
    public int kind = 0;

    /**
     * The anchor's x-coordinate's value. In case kind is 1, it represents the RNA index.
     * In case kind is 2, it represents the the index of the data RNA.
     */
    public int index2 = -1;

    /**
     * Creates a copy of the Anchor.
     *
     * @param other The anchor to be copied.
     */
    public RapAnchor(RapAnchor other) {
        super(other);
        kind = other.kind;
        index2 = other.index2;
    }

    /**
     * Relies on index having been set by the base constructor. Extended indexes become kind 2 with
     * their decoded code, and all others become kind 1 with the raw index.
     */
    public RapAnchor(Candidate other) {
        super(other);
        if (TableSet.isExtended(index)) {
            kind = 2;
            index2 = TableSet.codeOf(index);
        } else {
            kind = 1;
            index2 = index;
        }
    }
}
