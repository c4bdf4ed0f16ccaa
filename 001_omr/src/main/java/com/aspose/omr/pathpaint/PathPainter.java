/*
 * Contract for painting a shape at a MarginData's start point: the path methods write figures to a
 * PathSink, and the segment methods extend a PathOperations path.
 */
package com.aspose.omr.pathpaint;

import com.aspose.omr.geometry.Geometry.Orientation;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.stroke.PathOperations;

public interface PathPainter
{
	void strokePath(PathSink sink, MarginData data, Orientation orientation);
	void fillPath(PathSink sink, MarginData data, Orientation orientation);

	void strokeSegment(PathOperations sink, MarginData data, Orientation orientation);

	void fillSegment(PathOperations sink, MarginData data, Orientation orientation);
}
