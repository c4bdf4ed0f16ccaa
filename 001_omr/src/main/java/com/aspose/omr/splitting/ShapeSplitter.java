/*
 * Walks the flattened outline, tracking the start of the current subpath and the last point, and
 * adds one wedge per edge; open subpaths are closed by an extra edge back to their start.
 */
package com.aspose.omr.splitting;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GraphicsPath;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a path into wedges around a center point: one triangle from the center to each edge
 * of the flattened path.
 */
public final class ShapeSplitter
{
	/**
	 * Curves are replaced by lines that stray at most this far from them, so smaller values give
	 * more, thinner wedges.
	 */
	private static final double FLATNESS = 0.25;

	private ShapeSplitter()
	{
	}

	public static List<Shape> splitShapes(GraphicsPath path, PointF center)
	{
		return splitPieces(path, center);
	}

	public static List<Shape> splitPieces(GraphicsPath path, PointF center)
	{
		List<Shape> pieces = new ArrayList<Shape>();
		double[] c = new double[6];
		double startX = 0, startY = 0, lastX = 0, lastY = 0;
		for (PathIterator it = path.getPath().getPathIterator(null, FLATNESS); !it.isDone(); it.next())
		{
			switch (it.currentSegment(c))
			{
				case PathIterator.SEG_MOVETO:
					// A new subpath implicitly closes the previous open one; at the first moveTo
					// both points are still (0, 0), so no wedge is added.
					if (lastX != startX || lastY != startY)
						addWedge(pieces, center, lastX, lastY, startX, startY);
					startX = lastX = c[0];
					startY = lastY = c[1];
					break;
				case PathIterator.SEG_LINETO:
					addWedge(pieces, center, lastX, lastY, c[0], c[1]);
					lastX = c[0];
					lastY = c[1];
					break;
				case PathIterator.SEG_CLOSE:
					addWedge(pieces, center, lastX, lastY, startX, startY);
					lastX = startX;
					lastY = startY;
					break;
			}
		}
		// Closes a last subpath left open; a closed square with four corners yields exactly four
		// wedges and adds nothing here.
		if (lastX != startX || lastY != startY)
			addWedge(pieces, center, lastX, lastY, startX, startY);
		return pieces;
	}

	private static void addWedge(List<Shape> pieces, PointF center, double x1, double y1, double x2, double y2)
	{
		// Zero-length edges, such as a close right after returning to the start, add no wedge.
		if (x1 == x2 && y1 == y2)
			return;
		Path2D.Double wedge = new Path2D.Double();
		wedge.moveTo(center.getX(), center.getY());
		wedge.lineTo(x1, y1);
		wedge.lineTo(x2, y2);
		wedge.closePath();
		pieces.add(wedge);
	}
}
