/*
 * Drawable whose prepare, finish and draw leave the path untouched.
 */
package com.aspose.omr.outline;

public class NullShape implements Drawable
{
	@Override
	public void prepare() {}

	@Override
	public void finish() {}

	@Override
	public void draw() {}
}
