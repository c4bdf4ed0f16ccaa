/*
 * Per-axis coordinate rounding that PathTransformer applies to path points.
 */
package com.aspose.omr.pathgeom;

public interface Rounder
{
	public static final double ROUNDING_FACTOR = 0.531176;

	double roundX(double x);

	double roundY(double y);
}
