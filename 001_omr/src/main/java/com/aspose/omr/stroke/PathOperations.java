/*
 * Declares the drawing calls a stroker makes while it builds two outlines for each SubPath. Line,
 * quadratic and cubic segments each come in a plain form, a form that takes a SubPath and a form
 * with a secondary flag that picks which outline receives them. The secondary and prepend variants
 * work on the outline collected for the way back. closePrimary, closeSecondary and finishPrimary
 * end the outlines.
 */
package com.aspose.omr.stroke;

/**
 * Output side of a stroker: the primary outline is built forward, the secondary outline is
 * collected for the way back. Overloads without a SubPath argument target the first SubPath.
 */
public interface PathOperations
{
    void moveTo(float x, float y);

    boolean isClosed();

    boolean isQuadStart();

    boolean isQuadStart(SubPath paint);

    void moveTo(SubPath path, float x, float y);

    void lineTo(float x, float y);

    void lineTo(SubPath path, float x, float y);

    void lineTo(SubPath path, float x, float y, boolean secondary);

    void secondaryLineTo(SubPath path, float x, float y);

    void prependSecondaryLine(float x, float y);

    void prependSecondaryLine(SubPath path, float x, float y);

    void quadTo(SubPath path, float cx, float cy, float x, float y);

    void quadTo(SubPath path, float cx, float cy, float x, float y, boolean secondary);

    void secondaryQuadTo(SubPath path, float cx, float cy, float x, float y);

    void curveTo(float c1x, float c1y, float c2x, float c2y, float x, float y);

    void curveTo(SubPath path, float c1x, float c1y, float c2x, float c2y, float x, float y);

    void curveTo(SubPath path, float c1x, float c1y, float c2x, float c2y, float x, float y, boolean secondary);

    /**
     * Unlike the other curveTo forms, this one also takes a start point (px, py) before the two
     * control points.
     */
    void curveTo(SubPath path, float px, float py, float c1x, float c1y, float c2x, float c2y, float x, float y, boolean secondary);

    void secondaryCurveTo(SubPath path, float c1x, float c1y, float c2x, float c2y, float x, float y);

    void prependSecondaryCurve(float c1x, float c1y, float c2x, float c2y, float x, float y);

    void prependSecondaryCurve(SubPath path, float c1x, float c1y, float c2x, float c2y, float x, float y);

    void closePrimary(SubPath path);

    void closeSecondary(SubPath path);

    void finishPrimary();
}
