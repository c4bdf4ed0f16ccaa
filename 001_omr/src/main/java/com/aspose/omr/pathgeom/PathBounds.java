/*
 * Returns the axis-aligned box around every point a PathIterator yields, control points included.
 * An empty path gives a zero-size rectangle at the origin.
 */
package com.aspose.omr.pathgeom;

import com.aspose.omr.bitmap.RectangleF;

import java.awt.geom.PathIterator;

public class PathBounds
{
	public static RectangleF getBounds(PathIterator segments)
	{
		float minX = 0.0F;
		float minY = 0.0F;
		float maxX = 0.0F;
		float maxY = 0.0F;
		boolean first = true;
		float[] at = new float[6];
		while (!segments.isDone())
		{
			int count = 0;
			switch (segments.currentSegment(at))
			{
				// PathIterator segment types: MOVETO (0) and LINETO (1) carry one point, QUADTO
				// (2) two, CUBICTO (3) three, and CLOSE (4) none.
				case 0:
				case 1:
					count = 1;
					break;
				case 2:
					count = 2;
					break;
				case 3:
					count = 3;
					break;
			}
			if (count > 0)
			{
				// The first point seeds both min and max, so the origin is not wrongly pulled into
				// the box.
				if (first)
				{
					minX = maxX = at[0];
					minY = maxY = at[1];
				}
				for (int i = 0; i < count; i++)
				{
					float x = at[(i * 2)];
					float y = at[(i * 2 + 1)];
					if (x < minX) {
						minX = x;
					}
					if (y < minY) {
						minY = y;
					}
					if (x > maxX) {
						maxX = x;
					}
					if (y > maxY) {
						maxY = y;
					}
				}
				first = false;
			}
			segments.next();
		}
		return new RectangleF(minX, minY, maxX - minX, maxY - minY);
	}
}
