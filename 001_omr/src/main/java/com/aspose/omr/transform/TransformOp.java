package com.aspose.omr.transform;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;

/**
 * Applies an affine transform to an image; interpolation 1 is nearest neighbor, 2 bilinear and
 * 3 bicubic.
 */
public class TransformOp extends AffineTransformOp {
    public TransformOp(AffineTransform transform, int interpolation) {
        super(transform, interpolation);
    }
}
