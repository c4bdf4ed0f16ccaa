/*
 * Implements every PathPainter operation as an empty method, so choosing it leaves the sink or
 * path operations untouched wherever a painter is required but nothing should be added.
 */
package com.aspose.omr.pathpaint;

import com.aspose.omr.geometry.Geometry.Orientation;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.stroke.PathOperations;

public class NullPainter implements PathPainter
{
	public NullPainter()
	{
	}

	@Override
	public void strokePath(PathSink sink, MarginData data, Orientation orientation)
	{
	}

	@Override
	public void fillPath(PathSink sink, MarginData data, Orientation orientation)
	{
	}

	@Override
	public void strokeSegment(PathOperations sink, MarginData data, Orientation orientation)
	{
	}

	@Override
	public void fillSegment(PathOperations sink, MarginData data, Orientation orientation)
	{
	}
}
