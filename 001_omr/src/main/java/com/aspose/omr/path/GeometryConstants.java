/*
 * Shared float tolerances (one millionth, one hundred-thousandth) and a large limit.
 */
package com.aspose.omr.path;

public class GeometryConstants
{
	public static final float TINY_EPSILON = 1f / 1000000f;
	public static final float SMALL_EPSILON = 1f / 100000f;
	public static final float LARGE_LIMIT = 100000f;
}
