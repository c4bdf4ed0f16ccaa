/*
 * Shape tests for whether a point lies inside and whether a pixel touches.
 */
package com.aspose.omr.hittest;

public interface HitTest {
	boolean containsPoint(double x, double y);
	boolean touchesPixel(double x, double y);
}
