/*
 * Holds an AffineTransformOp by composition rather than extending it, and forwards filter to it
 * unchanged.
 */
package com.aspose.omr.transform;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

/**
 * Applies an affine transform to an image; interpolation 1 is nearest neighbor, 2 bilinear and
 * 3 bicubic. It hands on to AffineTransformOp, whose native path only serves that class itself,
 * not a subclass.
 */
public class TransformOp {
    private final AffineTransformOp op;

    public TransformOp(AffineTransform transform, int interpolation) {
        // AffineTransformOp throws ImagingOpException here when the transform is not invertible.
        op = new AffineTransformOp(transform, interpolation);
    }

    public BufferedImage filter(BufferedImage src, BufferedImage dst) {
        // A null dst makes AffineTransformOp create a compatible destination image.
        return op.filter(src, dst);
    }
}
