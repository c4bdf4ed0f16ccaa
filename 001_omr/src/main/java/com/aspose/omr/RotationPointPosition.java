/*
 * Eight marker places with IDs 1 to 8 in declaration order; undefined, with ID 0, lets the
 * GlobalPageSettings default of TopRight1 apply.
 */
package com.aspose.omr;

/**
 * Where the rotation marker stands beside a corner marker: variants 1 lie along the vertical
 * page edge, variants 2 along the horizontal one. RotationTable's positionRotations uses the IDs.
 */
public enum RotationPointPosition {
    undefined(0),
    TopLeft1(1),
    TopLeft2(2),
    TopRight1(3),
    TopRight2(4),
    BottomLeft1(5),
    BottomLeft2(6),
    BottomRight1(7),
    BottomRight2(8);

    /**
     * Public and not final, so any code can change an ID.
     */
    public int ID;

    RotationPointPosition(int id) {
        this.ID = id;
    }
}
