package com.aspose.omr.icc;

import com.aspose.omr.System.MathHelper;

abstract class TransferCurve extends TagData {
	/**
	 <summary>
	 Table of values
	 </summary>
	 */
	protected float[] table = null;
	
	/**
	 <summary>
	 Execute preparation steps and optimizations
	 </summary>
	 */
	public void prepare() {}
	
	/**
	 <summary>
	 Perform curve function to input value X in range of 0.0 to 1.0
	 </summary>
	 <param name="xValue">value to calculate result for</param>
	 <returns>result of function to X</returns>
	 <remarks>Derived classes must override this member</remarks>
	 */
	public abstract float evaluate(float xValue);
	
	/**
	 <summary>
	 Get input value for result Y in range 0.0 to 1.0
	 </summary>
	 <param name="y">function value to obtain argument for</param>
	 <returns>corresponding X value</returns>
	 */
	public float inverse(float y) {
		// Assumes evaluate is non-decreasing on 0..1. A y at or below evaluate(0) gives 0, and one
		// at or above evaluate(1) gives 1.
		return this.bisect(y, 0, evaluate(0), 1, evaluate(1));
	}
	
	/**
	 <summary>
	 Get argument using binary search
	 </summary>
	 <param name="y">function value to obtain argument for</param>
	 <param name="a">lower X</param>
	 <param name="fa">lower Y</param>
	 <param name="b">higher X</param>
	 <param name="fb">higher Y</param>
	 <returns>corresponding X value</returns>
	 <remarks>Called by inverse method</remarks>
	 */
	private float bisect(float y, float a, float fa, float b, float fb) {
		// Stops once the interval is at most 1e-5, which takes 17 halvings from 0..1 since 2^-17 ≈
		// 7.6e-6. It then returns the endpoint whose value is closer to y.
		double e = 1e-05;
		if (y <= fa) {
			return a;
		}
		if (y >= fb) {
			return b;
		}
		if ((b - a) <= e) {
			if (MathHelper.abs(y - fa) < MathHelper.abs(fb - y)) {
				return a;
			}
			return b;
		}
		float c = (a + b) / 2;
		float fc = this.evaluate(c);
		if (y <= fc) {
			return bisect(y, a, fa, c, fc);
		}
		return bisect(y, c, fc, b, fb);
	}
	
	/**
	 <summary>
	 When curve does not modify argument
	 </summary>
	 */
	public abstract boolean isLinear();
	
	/**
	 <summary>
	 Unpacked array values for optimized curves
	 </summary>
	 */
	public float[] getTable() {
		// Null until setTable is called.
		return this.table;
	}
	
	/**
	 <summary>
	 Unpacked array values for optimized curves
	 </summary>
	 */
	public void setTable(float[] value) {
		this.table = value;
	}
}
