/*
 * A mutable pair of pixel coordinates, column x and row y.
 */
package com.aspose.omr.linedetect;

/// <summary>
/// A pixel of a traced line region
/// </summary>
class PointAngle
{
	public int x;
	public int y;

	public PointAngle(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
