/*
 * Converts a PathShape to a new Path2D with its fill rule by delegating to asShape.
 */
package com.aspose.omr.paths;

import java.awt.Shape;

/**
 * Conversions of paths to java.awt shapes.
 */
public final class ShapeConverter
{
	private ShapeConverter()
	{
	}

	/**
	 * A java.awt.geom.Path2D copy of the path.
	 */
	public static Shape toShape(PathShape path)
	{
		return path.asShape();
	}
}
