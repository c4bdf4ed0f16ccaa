/*
 * Holds as public mutable fields the bounds, direction and score of a group of line candidates,
 * with its density, group, label, kind and fixed flag. By default the bounds are empty, the group
 * is 1 and the flag is false.
 */
package com.aspose.omr.lines2;

import com.aspose.omr.bitmap.IntRectangle;

/**
 * A group of line candidates: its bounds, direction and the figures the grouping keeps.
 */
public class Component
{
	public IntRectangle bounds = new IntRectangle();
	/** Direction in radians. */
	public double angle = 0;
	public float score = 0f;
	public float density = 0f;
	public int groupId = 1;
	public boolean fixed = false;
	public int label = 0;
	public int kind = 0;

	public Component()
	{
	}

	/**
	 * A component with the given bounds, whose angle and score are the orientation score.
	 */
	public Component(IntRectangle bounds, float orientation)
	{
		this.bounds = bounds;
		this.angle = orientation;
		this.score = orientation;
	}
}
