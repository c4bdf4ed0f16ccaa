/*
 * StrokeEnd ties one endpoint of a stroke to that stroke so that endpoints can be stored in point
 * indexes. fromStrokes expands strokes into start and end entries for SegmentDetector's QuadTree.
 * uniqueStrokes maps a query result of ends back to distinct strokes in first-seen order.
 */
package com.aspose.omr.datamatrix;

import com.aspose.omr.binarize2.ColorGroup;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.core.PointProvider;

import java.util.ArrayList;
import java.util.List;

public class StrokeEnd implements PointProvider
{
	public ColorGroup stroke;
	public boolean atStart;
	protected Point2 point = new Point2();

	@Override
	public final Point2 getPoint()
	{
		return this.point;
	}

	/**
	 * atStart picks whether the indexed point is taken from the stroke color's start or its end.
	 * The stroke and its color must be non-null, because they are dereferenced here.
	 */
	public StrokeEnd(ColorGroup stroke, boolean atStart)
	{
		super();
		this.stroke = stroke;
		this.atStart = atStart;

		if (atStart)
		{
			this.stroke.color.start.copyTo(this.point);
		}
		else
		{
			this.stroke.color.end.copyTo(this.point);
		}
	}

	/**
	 * Produces exactly two entries per stroke, start then end, so the list is twice the stroke
	 * count.
	 */
	public static List<StrokeEnd> fromStrokes(List<ColorGroup> strokes)
	{
		List<StrokeEnd> strokeEnds = new ArrayList<StrokeEnd>();

		for (int i = 0; i < strokes.size(); i++)
		{
			ColorGroup stroke = strokes.get(i);
			strokeEnds.add(new StrokeEnd(stroke, true));
			strokeEnds.add(new StrokeEnd(stroke, false));
		}

		return strokeEnds;
	}

	/**
	 * Both ends of one stroke can appear in a query result. The map collapses them so each stroke
	 * is listed once, in the order it is first seen.
	 */
	public static List<ColorGroup> uniqueStrokes(List<StrokeEnd> items)
	{
		List<ColorGroup> uniqueStrokes = new ArrayList<ColorGroup>();
		ByteKeyedMap<ColorGroup, ColorGroup> strokesMap = new ByteKeyedMap<ColorGroup, ColorGroup>(items.size());
		for (int i = 0; i < items.size(); i++)
		{
			StrokeEnd strokeEnd = items.get(i);
			if (!strokesMap.containsKey(strokeEnd.stroke))
			{
				uniqueStrokes.add(strokeEnd.stroke);
				strokesMap.put(strokeEnd.stroke, strokeEnd.stroke);
			}
		}

		return uniqueStrokes;
	}
}
