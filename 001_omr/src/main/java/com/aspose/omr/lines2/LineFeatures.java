/*
 * Holds the measures of one line candidate as public mutable fields. The hull and the four edge
 * fits start null until they are set. The corners and the two rectangles start as fresh empty
 * objects, and normalized has four entries.
 */
package com.aspose.omr.lines2;

import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;

/**
 * The measures of a line candidate: direction response, hull, edge lines, corners and coverage.
 */
public class LineFeatures
{
	public float direction = 0f;
	public float magnitude = 0f;
	public float minValue = 0f;
	public float maxValue = 0f;
	public float sumOthers = 0f;
	public float[] normalized = new float[4];
	public int maxIndex = 0;
	/**
	 * Null until assigned; with no points a ConvexHull itself holds null extremes.
	 */
	public ConvexHull hull;
	public LineFit topLine;
	public LineFit bottomLine;
	public LineFit leftLine;
	public LineFit rightLine;
	public Point2 topLeft = new Point2();
	public Point2 topRight = new Point2();
	public Point2 bottomLeft = new Point2();
	public Point2 bottomRight = new Point2();
	public double primaryExtent = 0;
	public double secondaryExtent = 0;
	public IntRectangle bounds = new IntRectangle();
	public IntRectangle extent = new IntRectangle();
	public double length = 0;
	public double breadth = 0;
	public float density = 0f;
	public float matchCount = 0f;
	public float coverage = 0f;
}
