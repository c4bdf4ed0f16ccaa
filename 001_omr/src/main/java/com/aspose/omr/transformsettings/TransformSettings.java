/*
 * Gives a read-only view of a transform's direction, rendering intent and white point for colour
 * computations.
 */
package com.aspose.omr.transformsettings;

/**
 * The settings of a profile transform that a colorimetric computation reads.
 */
public interface TransformSettings
{
	/** True when the transform runs from device values to the connection space. */
	boolean isInverse();

	int getIntent();

	/** The white point (XYZ) that Lab values are relative to. */
	float[] getWhitePoint();
}
