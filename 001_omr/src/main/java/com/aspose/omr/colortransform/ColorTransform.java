/*
 * Contract for turning a profile's black point into XYZ values.
 */
package com.aspose.omr.colortransform;

public interface ColorTransform
{
	void transform(float[] lab, float[] gray);


	float[] getBlackPoint();
}
