/*
 * Solves a linear least-squares problem through the normal equations, x = inverse(A^T A) times A^T
 * times b; Matrix.inverse throws when A^T A is singular.
 */
package com.aspose.omr.matrix;

public class LeastSquares {
	
	public static double [][] solve(double [][] A, double [][] b) {
		double[][] AT = Matrix.transpose(A);
		double[][] ATA = Matrix.multiply(AT, A);
		double[][] inverseATA = Matrix.inverse(ATA);
		double[][] inverseATA_AT = Matrix.multiply(inverseATA, AT);
		double[][] inverseATA_AT_b = Matrix.multiply(inverseATA_AT, b);
		
		return inverseATA_AT_b;
	}
}
