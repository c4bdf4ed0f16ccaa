/*
 * Offset builder base where the joint step is always applyJoint: each segment restarts the
 * sub-path's primary side at the offset current point and records direction and margin.
 */
package com.aspose.omr.fill;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.stroke.PathBuilder;
import com.aspose.omr.stroke.SubPath;
import com.aspose.omr.margin.MarginBounds;

public abstract class OffsetPathBuilder extends AbstractPathBuilder {

    public OffsetPathBuilder(PathBuilder builder) {
        super(builder);
    }

    @Override
    protected void advanceJoint(SubPath sub, PointF direction, MarginBounds margin) {
        applyJoint(sub, direction, margin);
    }

}
