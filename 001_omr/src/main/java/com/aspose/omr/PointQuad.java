/*
 * Holds one candidate: a center anchor, four corner anchors, a rotation position and a score, none
 * of which it sets itself.
 */
package com.aspose.omr;

import com.aspose.omr.collections5.ObjectList;

@SuppressWarnings({"WeakerAccess", "unused"})
class PointQuad {
    Anchor center;
    Anchor topLeft;
    Anchor topRight;
    Anchor bottomRight;
    Anchor bottomLeft;
    RotationPointPosition position;
    float score;

    // The order is topLeft, topRight, bottomLeft, bottomRight.
    ObjectList<Anchor> getCorners() {
        return new ObjectList<Anchor>(new Anchor[]{topLeft, topRight, bottomLeft, bottomRight});
    }
}
