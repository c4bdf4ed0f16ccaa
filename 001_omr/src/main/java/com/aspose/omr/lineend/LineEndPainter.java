/*
 * Draws a line-end shape into a PathSink at the start or end of a stroke, using margin data and
 * the line's orientation.
 */
package com.aspose.omr.lineend;

import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;

public interface LineEndPainter {
	public void drawStart(PathSink sink, MarginData data, Geometry.Orientation orientation);
	public void drawEnd(PathSink sink, MarginData data, Geometry.Orientation orientation);
}
