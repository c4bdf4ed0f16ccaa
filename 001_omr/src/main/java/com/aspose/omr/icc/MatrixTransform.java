package com.aspose.omr.icc;

import com.aspose.omr.System.ArgumentException;

/**
 <summary>
 3x3 matrix and matrix with offsets (3x4)
 </summary>
 */
class MatrixTransform {
	/**
	 <summary>
	 Coefficients of matrix multiplication
	 </summary>
	 */
	private float[] coefficients;
	
	/**
	 <summary>
	 Initialize new matrix instance
	 </summary>
	 <param name="coefficients">float values of matrix</param>
	 <exception cref="ArgumentException">Not valid coefficients</exception>
	 */
	public MatrixTransform(float[] coefficients) {
		// Nine values form a row-major 3x3 matrix; twelve add three offsets at indices 9 to 11.
		// The array is kept by reference, so later changes by the caller alter the transform.
		if (coefficients.length != 12 && coefficients.length != 9) {
			throw new ArgumentException("Matrix can have 12 or 9 elements only");
		}
		this.coefficients = coefficients;
	}
	
	/**
	 <summary>
	 Applies transform
	 </summary>
	 <param name="data">input buffer of 3 values, results are placed back in same buffer</param>
	 */
	public void apply(float[] data) {
		// Inputs are clamped before the multiply and results after the offsets are added. Only
		// data[0..2] are read and written.
		float x = Clamp.clampValue(data[0]);
		float y = Clamp.clampValue(data[1]);
		float z = Clamp.clampValue(data[2]);
		float r0 = (coefficients[0] * x + coefficients[1] * y + coefficients[2] * z);
		float r1 = (coefficients[3] * x + coefficients[4] * y + coefficients[5] * z);
		float r2 = (coefficients[6] * x + coefficients[7] * y + coefficients[8] * z);
		if (coefficients.length == 12) {
			r0 += coefficients[9];
			r1 += coefficients[10];
			r2 += coefficients[11];
		}
		data[0] = Clamp.clampValue(r0);
		data[1] = Clamp.clampValue(r1);
		data[2] = Clamp.clampValue(r2);
	}
}
