/*
 * Result of one flood fill: the filled pixels and the in-bounds neighbours of other values.
 */
package com.aspose.omr.blob;

import com.aspose.omr.geometry3.ShortPoint;

import java.util.List;

public class BoundaryTrace
{
	public List<ShortPoint> points;
	public List<ShortPoint> holes;
}
