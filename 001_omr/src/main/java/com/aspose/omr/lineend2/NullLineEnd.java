/*
 * Line end whose drawEnd does nothing at all, leaving both the PathBuilder and the SubPath
 * unchanged.
 */
package com.aspose.omr.lineend2;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.stroke.PathBuilder;
import com.aspose.omr.stroke.SubPath;

public class NullLineEnd
		implements LineEnd {
	@Override
	public void drawEnd(PathBuilder path, SubPath subPath, PointF point, MarginBounds margin, boolean isClockwise) {}
}
