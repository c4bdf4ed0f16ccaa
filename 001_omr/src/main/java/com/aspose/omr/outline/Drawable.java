/*
 * Three-step contract shared by the arrow shapes, circle caps and NullShape.
 */
package com.aspose.omr.outline;

public interface Drawable
{
	public void prepare();
	public void finish();
	public void draw();
}
