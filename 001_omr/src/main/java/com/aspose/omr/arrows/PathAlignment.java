/*
 * Contract for the offsets of a path's two sides, computed either from a tangent direction or for
 * a segment or curve starting at index i of a flat coordinate array.
 */
package com.aspose.omr.arrows;

import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.margin.SegmentCopy;
import com.aspose.omr.margin.SegmentData;
import java.util.List;

public interface PathAlignment
{
	boolean isComposite();

	List<PathAlignment> getChildren();

	boolean isCusp();

	MarginBounds offsetAtStart(float dx, float dy);

	MarginBounds offsetAtEnd(float dx, float dy);

	SegmentCopy offsetSegment(float[] path, int i);

	SegmentData offsetCurve(float[] path, int i);
}
