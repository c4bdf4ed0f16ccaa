/*
 * Maps src to a new position and writes the result into dest.
 */
package com.aspose.omr.brushwrap;

import com.aspose.omr.bitmap.PointF;

public interface PointTransform {
	void transform(PointF src, PointF dest);
}
