/*
 * Offset path builder whose closePath2 does nothing, so closing keeps directions and margins.
 */
package com.aspose.omr.fill;

import com.aspose.omr.stroke.PathBuilder;

public class MinimalPathBuilder extends OffsetPathBuilder {

    public MinimalPathBuilder(PathBuilder builder) {
        super(builder);
    }

    @Override
    public void closePath2() {
        // this space intentionally left blank
    }

}
