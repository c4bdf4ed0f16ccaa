/*
 * Offset builder without arc joins. Straight segments lacking a primary join skip the offset
 * current point, and closePath2 resets both directions to (1, 0) and clears every sub-path's
 * margins.
 */
package com.aspose.omr.fill;

import com.aspose.omr.stroke.PathBuilder;
import com.aspose.omr.stroke.SubPath;

public class SimplePathBuilder extends OffsetPathBuilder {

    public SimplePathBuilder(PathBuilder builder) {
        super(builder);
    }

    @Override
    protected boolean usesArcJoin() {
        return false;
    }

    @Override
    public void closePath2() {
        state.controlPoint1.setX(1);
        state.controlPoint1.setY(0);
        state.endPoint.setX(1);
        state.endPoint.setY(0);
        for (SubPath sub : subPaths) {
            sub.priorMargin.clear();
            sub.nextMargin.clear();
        }
    }

}
