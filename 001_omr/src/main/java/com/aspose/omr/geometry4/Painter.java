/*
 * Drawing callback given a FloatMatrix, either whole or at one segment index.
 */
package com.aspose.omr.geometry4;

import com.aspose.omr.records5.FloatMatrix;

public interface Painter
{
	public void drawAt(FloatMatrix matrix, long segmentIndex);
	public void draw(FloatMatrix matrix);
}
