/*
 * Maps every coordinate pair through a fixed affine matrix and forwards the command to the next
 * sink; close and finish pass through unchanged. The matrix is read into floats once in the
 * constructor, so later changes to the AffineTransform do not affect it. Control points are mapped
 * the same way as end points, which keeps curves exact because affine maps preserve Bézier curves.
 */
package com.aspose.omr.transform;

import com.aspose.omr.path.PathSink;

import java.awt.geom.AffineTransform;

public class TransformingSink implements PathSink
{
    private final PathSink next;
    private final float scaleX;
    private final float shearX;
    private final float shearY;
    private final float scaleY;
    private final float translateX;
    private final float translateY;
    
    public TransformingSink(final PathSink next, final AffineTransform transform) {
        super();
        this.next = next;
        // The getters return doubles, and narrowing them to float can round large translations or
        // fine scales.
        this.scaleX = (float)transform.getScaleX();
        this.shearX = (float)transform.getShearX();
        this.shearY = (float)transform.getShearY();
        this.scaleY = (float)transform.getScaleY();
        this.translateX = (float)transform.getTranslateX();
        this.translateY = (float)transform.getTranslateY();
    }
    
    @Override
    public void moveTo(final float x, final float y) {
        // x' = scaleX·x + shearX·y + translateX and y' = shearY·x + scaleY·y + translateY. A 90°
        // rotation (scaleX 0, shearX −1, shearY 1, scaleY 0) sends (1, 0) to (0, 1).
        this.next.moveTo(x * this.scaleX + y * this.shearX + this.translateX, x * this.shearY + y * this.scaleY + this.translateY);
    }
    
    @Override
    public void lineTo2(final float x, final float y) {
        this.next.lineTo2(x * this.scaleX + y * this.shearX + this.translateX, x * this.shearY + y * this.scaleY + this.translateY);
    }
    
    @Override
    public void quadTo2(final float tx0, final float ty0, final float tcx, final float tcy) {
        this.next.quadTo2(tx0 * this.scaleX + ty0 * this.shearX + this.translateX, tx0 * this.shearY + ty0 * this.scaleY + this.translateY, tcx * this.scaleX + tcy * this.shearX + this.translateX, tcx * this.shearY + tcy * this.scaleY + this.translateY);
    }
    
    @Override
    public void curveTo2(final float tx0, final float ty0, final float tc1x, final float tc1y, final float tc2x, final float tc2y) {
        this.next.curveTo2(tx0 * this.scaleX + ty0 * this.shearX + this.translateX, tx0 * this.shearY + ty0 * this.scaleY + this.translateY, tc1x * this.scaleX + tc1y * this.shearX + this.translateX, tc1x * this.shearY + tc1y * this.scaleY + this.translateY, tc2x * this.scaleX + tc2y * this.shearX + this.translateX, tc2x * this.shearY + tc2y * this.scaleY + this.translateY);
    }
    
    @Override
    public void closePath2() {
        this.next.closePath2();
    }
    
    @Override
    public void finish() {
        this.next.finish();
    }
}
