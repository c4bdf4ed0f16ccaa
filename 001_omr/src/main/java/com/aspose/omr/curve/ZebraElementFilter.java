/*
 * Static filters that build new lists of Zone objects and leave the source list as it was. They
 * select by symbol type, by type plus index, by radius range, or by how far a chosen corner lies
 * from one side of a bounding quadrilateral. Every result keeps the input order.
 */
package com.aspose.omr.curve;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.collections5.ObjectList;

import java.util.ArrayList;
import java.util.List;

public class ZebraElementFilter
{
	public static List<Zone> filterBySymbolType(List<Zone> source, BarcodeType3 symbolType)
	{
		List<Zone> withSymbolType = new ArrayList<>();
		for (int i = 0; i < source.size(); i++)
		{
			Zone current = source.get(i);
			// Symbol types are compared by reference, so only the identical BarcodeType3 instance
			// matches.
			if (current.symbolType == symbolType)
			{
				withSymbolType.add(current);
			}
		}
		return withSymbolType;
	}

	/**
	 * Both the index and the symbol type must match; the type is compared by reference, as in
	 * filterBySymbolType.
	 */
	public static List<Zone> filterBySymbolTypeAndIndex(List<Zone> source, BarcodeType3 symbolType, int index)
	{
		List<Zone> res = new ArrayList<>();
		for (int i = 0; i < source.size(); i++)
		{
			Zone zone = source.get(i);
			if (zone.index == index && zone.symbolType == symbolType)
			{
				res.add(zone);
			}
		}
		return res;
	}

	/**
	 * When top is true, each zone's bottomRight corner is measured against the top edge; otherwise
	 * its topLeft corner is measured against the right edge. Zones within maxDistance, inclusive,
	 * are kept.
	 */
	public static ObjectList<Zone> selectByDistance(boolean top, QuadPoints bounds, double maxDistance, List<Zone> ellipses)
	{
		ObjectList<Zone> selected = new ObjectList<>();
		LineFit boundLine;
		if (top)
		{
			boundLine = new LineFit(bounds.topLeft, bounds.topRight);
		}
		else
		{
			boundLine = new LineFit(bounds.topRight, bounds.bottomRight);
		}
		ObjectList<Point2> scanPoints = new ObjectList<>();
		if (top)
		{
			for (int i = 0; i < ellipses.size(); i++)
			{
				scanPoints.addItem(ellipses.get(i).bottomRight.copy());
			}
		}
		else
		{
			for (int i = 0; i < ellipses.size(); i++)
			{
				scanPoints.addItem(ellipses.get(i).topLeft.copy());
			}
		}
		// The distances list is read with the same index as ellipses, so scanPoints must be built
		// in ellipse order.
		List<Double> distances = GeometryUtils.absoluteDistancesToLine2(scanPoints, boundLine);
		for (int e = 0; e < ellipses.size(); e++)
		{
			if (distances.get(e).doubleValue() <= maxDistance)
			{
				selected.addItem(ellipses.get(e));
			}
		}
		return selected;
	}

	/**
	 * Derives the radius window from minSize. For example, minSize 10, relMin 0.8 and relMax 1.5
	 * give absMin max(8, 8) = 8 and absMax min(15, 13) = 13; for larger sizes the -2 and +3 limits
	 * make the window narrower.
	 */
	public static List<Zone> filterByWidthSpan(List<Zone> source, float minSize, float relMin, float relMax)
	{
		float absMin = MathHelper.max(minSize * relMin, minSize - 2.0F);
		float absMax = MathHelper.min(minSize * relMax, minSize + 3.0F);
		return ZebraElementFilter.filterByRange(source, absMin, absMax);
	}

	public static List<Zone> filterByRange(List<Zone> source, float minSize, float maxSize)
	{
		List<Zone> filtered = new ArrayList<>();
		for (int i = 0; i < source.size(); i++)
		{
			Zone zone = source.get(i);
			// Both limits are inclusive, so a radius exactly equal to minSize or maxSize is kept.
			if ((zone.radius < minSize) || (maxSize < zone.radius))
			{
				continue;
			}
			filtered.add(zone);
		}
		return filtered;
	}
}
