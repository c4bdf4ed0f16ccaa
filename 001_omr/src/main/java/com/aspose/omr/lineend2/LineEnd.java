/*
 * Contract for drawing the end or join of a stroke piece from the path state, offsets and winding
 * direction.
 */
package com.aspose.omr.lineend2;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.stroke.PathBuilder;
import com.aspose.omr.stroke.SubPath;

public abstract interface LineEnd
{
	public abstract void drawEnd(PathBuilder path, SubPath subPath, PointF point, MarginBounds margin, boolean isClockwise);
}
