package com.aspose.omr.transform;

import com.aspose.omr.path.PathSink;

import java.awt.geom.AffineTransform;

public class TransformFactory
{
    public static PathSink wrap(final AffineTransform transform, final PathSink sink) {
        // Returns the sink unchanged for a null or identity transform, so no per-point multiply is
        // added.
        if (transform != null && !transform.isIdentity()) {
            return new TransformingSink(sink, transform);
        }
        return sink;
    }
}
