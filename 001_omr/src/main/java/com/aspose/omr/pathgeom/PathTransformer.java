/*
 * Rebuilds a Path2D.Double from a PathIterator, passing coordinates through a Rounder and keeping
 * the source's winding rule. transformPath rounds every coordinate on its own.
 * transformWithDeltas, which transformShape uses, rounds only end points and shifts control points
 * by the rounding offsets of their neighbouring end points.
 */
package com.aspose.omr.pathgeom;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

public class PathTransformer
{
	public static Shape transformShape(Shape shape, Rounder rounder)
	{
		return transformWithDeltas(shape.getPathIterator(null), rounder);
	}

	// Rounds end points and moves control points along with the rounding offsets of their neighbouring end points.
	public static Shape transformWithDeltas(PathIterator path, Rounder rounder)
	{
		Path2D.Double shape = new Path2D.Double();
		shape.setWindingRule(path.getWindingRule());
		double[] coords = new double[6];
		// Rounding offset of the previous end point, carried from segment to segment and replaced
		// by each moveTo, lineTo, quadTo or curveTo.
		double deltaX = 0.0D;
		double deltaY = 0.0D;
		while (!path.isDone()) {
			switch (path.currentSegment(coords)) {
				case 0:
				{
					double x = coords[0];
					double y = coords[1];

					double newX = rounder.roundX(x);
					double newY = rounder.roundY(y);
					double deltaNewX = newX - x;
					double deltaNewY = newY - y;

					deltaX = deltaNewX;
					deltaY = deltaNewY;

					shape.moveTo(newX, newY);
					break;
				}
				case 1:
				{
					double x = coords[0];
					double y = coords[1];

					double newX = rounder.roundX(x);
					double newY = rounder.roundY(y);
					double deltaNewX = newX - x;
					double deltaNewY = newY - y;

					deltaX = deltaNewX;
					deltaY = deltaNewY;

					shape.lineTo(newX, newY);
					break;
				}
				case 2:
				{
					double ctrlX = coords[0];
					double ctrlY = coords[1];
					double ex = coords[2];
					double ey = coords[3];

					// A quad control point moves by the average of the previous and the new end
					// point offsets. Example: offsets of 0.02 and 0.04 move it by 0.03.
					double newCtrlX = rounder.roundX(ex);
					double newCtrlY = rounder.roundY(ey);
					double deltaCtrlX = newCtrlX - ex;
					double deltaCtrlY = newCtrlY - ey;

					ctrlX += (deltaX + deltaCtrlX) / 2.0D;
					ctrlY += (deltaY + deltaCtrlY) / 2.0D;

					deltaX = deltaCtrlX;
					deltaY = deltaCtrlY;

					shape.quadTo(ctrlX, ctrlY, newCtrlX, newCtrlY);
					break;
				}
				case 3:
				{
					double ctrlX = coords[0];
					double ctrlY = coords[1];
					double ctrlX2 = coords[2];
					double ctrlY2 = coords[3];
					double ex = coords[4];
					double ey = coords[5];

					double newEx = rounder.roundX(ex);
					double newEy = rounder.roundY(ey);
					double deltaEx = newEx - ex;
					double deltaEy = newEy - ey;

					// The first cubic handle follows the previous end point's offset and the
					// second follows the new one's, so each handle keeps its position relative to
					// its own anchor.
					ctrlX = ctrlX + deltaX;
					ctrlY = ctrlY + deltaY;

					ctrlX2 = ctrlX2 + deltaEx;
					ctrlY2 = ctrlY2 + deltaEy;

					deltaX = deltaEx;
					deltaY = deltaEy;

					shape.curveTo(ctrlX, ctrlY, ctrlX2, ctrlY2, newEx, newEy);
					break;
				}
				case 4:
					shape.closePath();
					break;
			}
			path.next();
		}
		return shape;
	}

	public static Shape transformPath(PathIterator path, Rounder rounder)
	{
		Path2D.Double shape = new Path2D.Double();
		shape.setWindingRule(path.getWindingRule());
		double[] coords = new double[6];
		while (!path.isDone()) {
			// Here control points are rounded on their own, just like end points.
			switch (path.currentSegment(coords)) {
				case 0:
					shape.moveTo(rounder.roundX(coords[0]), rounder.roundY(coords[1]));
					break;
				case 1:
					shape.lineTo(rounder.roundX(coords[0]), rounder.roundY(coords[1]));
					break;
				case 2:
					shape.quadTo(rounder.roundX(coords[0]), rounder.roundY(coords[1]), rounder.roundX(coords[2]), rounder.roundY(coords[3]));
					break;
				case 3:
					shape.curveTo(rounder.roundX(coords[0]), rounder.roundY(coords[1]), rounder.roundX(coords[2]), rounder.roundY(coords[3]), rounder.roundX(coords[4]), rounder.roundY(coords[5]));
					break;
				case 4:
					shape.closePath();
					break;
			}
			path.next();
		}
		return shape;
	}
}
