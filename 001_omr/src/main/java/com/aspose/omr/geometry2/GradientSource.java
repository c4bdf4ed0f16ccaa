/*
 * Four getters that a gradient exposes to the code mapping positions to colors; nothing here
 * copies or checks the returned objects.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.bitmap.BrushColor;

/**
 * The colors of a gradient as its color mappers read them: the color at its centre, the colors
 * at its boundary, its multicolor stops and its blend factors.
 */
public interface GradientSource
{
	BrushColor getBaseColor();

	BrushColor[] getColors();

	ColorBlend getStops();

	BlendFactors getRamp();
}
