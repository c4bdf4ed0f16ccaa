/*
 * Static helpers for dense double[][] matrices (add, subtract, multiply, transpose, determinant
 * and inverse), each building and returning a new array. Every public method first reads the shape
 * through getDimensions inside a try block, so a null matrix or one with no rows becomes
 * ArgumentNullException. Mismatched shapes become ArgumentOutOfRangeException, and non-square
 * input becomes ArgumentException. inverse calls determinant to reject a singular matrix before
 * running its own elimination.
 */
package com.aspose.omr.matrix;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;

/**
 * Matrix class is used to perform some process on 2D matrix.
 *
 */
public class Matrix {
	
	/**
	 * Pivot tolerance used only inside inverse's elimination; determinant and the singularity
	 * check in inverse compare against exact zero.
	 */
	private static final double EPSILON = 1.0E-10;

	private static int lengthOf(double[] array) {
		return ArrayBase.fromArray(array).getUpperBound(0);
	}
	/**
	 * Holds last valid indices, not counts: a 2x3 matrix gives maxRow 1 and maxCol 2. Row 0's
	 * length stands for every row, so all rows must be as long as the first.
	 */
	private static Dimensions getDimensions(double[][] a) {
		Dimensions result = new Dimensions();
		result.maxRow = a.length - 1;
		result.maxCol = a[0].length - 1;
		return result;
	}

	/**
	 * Summation of two given matrices.
	 * @param a matrix a
	 * @param b matrix b
	 * @return summation of a and b
	 */
	public static double[][] add(double[][] a, double[][] b) {
		int maxRow = 0;
		int maxCol = 0;
		int maxRow2 = 0;
		int maxCol2 = 0;
		try {
			Dimensions dims = getDimensions(a);
			maxRow = dims.maxRow;
			maxCol = dims.maxCol;
			Dimensions dims2 = getDimensions(b);
			maxRow2 = dims2.maxRow;
			maxCol2 = dims2.maxCol;
		} catch(RuntimeException ex) {
			// A null matrix or an empty outer array fails inside getDimensions and is reported
			// here as a null argument.
			throw new ArgumentNullException("To do this operation, matrix can not be null");
		}
		if (maxRow != maxRow2 || maxCol != maxCol2) {
			throw new ArgumentOutOfRangeException("Dimension of the two matrices not suitable for this operation !");
		}
		// The dimensions are last indices, so sizes add one and the loops run with inclusive
		// bounds.
		double[][] c = new double[maxRow + 1][maxCol + 1];
		for (int i = 0; i <= maxRow; i++) {
			for (int j = 0; j <= maxCol; j++) {
				c[i][j] = a[i][j] + b[i][j];
			}
		}
		return c;
	}

	/**
	 * Difference between given matrices.
	 * @param a matrix a
	 * @param b matrix b
	 * @return difference between a and b
	 */
	public static double[][] subtract(double[][] a, double[][] b) {
		int maxRow = 0;
		int maxCol = 0;
		int maxRow2 = 0;
		int maxCol2 = 0;
		try {
			Dimensions dims = getDimensions(a);
			maxRow = dims.maxRow;
			maxCol = dims.maxCol;
			Dimensions dims2 = getDimensions(b);
			maxRow2 = dims2.maxRow;
			maxCol2 = dims2.maxCol;
		} catch(RuntimeException ex) {
			throw new ArgumentNullException("To do this operation, matrix can not be null");
		}
		if (maxRow != maxRow2 || maxCol != maxCol2) {
			throw new ArgumentOutOfRangeException("Dimension of the two matrices not suitable for this operation !");
		}
		double[][] c = new double[maxRow + 1][maxCol + 1];
		for (int i = 0; i <= maxRow; i++) {
			for (int j = 0; j <= maxCol; j++) {
				c[i][j] = a[i][j] - b[i][j];
			}
		}
		return c;
	}

	/**
	 * Multiplication of given matrices.
	 * @param a matrix a
	 * @param b matrix b
	 * @return multiplication of a and b
	 */
	public static double[][] multiply(double[][] a, double[][] b) {
		int maxRow = 0;
		int maxCol = 0;
		int maxRow2 = 0;
		int maxCol2 = 0;
		double sum = 0;
		try {
			Dimensions dims = getDimensions(a);
			maxRow = dims.maxRow;
			maxCol = dims.maxCol;
			Dimensions dims2 = getDimensions(b);
			maxRow2 = dims2.maxRow;
			maxCol2 = dims2.maxCol;
		} catch(RuntimeException ex) {
			throw new ArgumentNullException("To do this operation, matrix can not be null");
		}
		// Columns of a must equal rows of b. For example, a 2x3 times a 3x4 gives maxCol 2 equal
		// to maxRow2 2, and the result is 2x4.
		if (maxCol != maxRow2) {
			throw new ArgumentOutOfRangeException("Dimension of the two matrices not suitable for this operation !");
		}
		double[][] c = new double[maxRow + 1][maxCol2 + 1];
		for (int i = 0; i <= maxRow; i++) {
			for (int j = 0; j <= maxCol2; j++) {
				for (int k = 0; k <= maxCol; k++) {
					sum = sum + (a[i][k] * b[k][j]);
				}
				c[i][j] = sum;
				// The running sum is declared outside the loops, so it must be cleared before the
				// next cell.
				sum = 0;
			}
		}
		return c;
	}

	/**
	 * Determinant of given square matrix.
	 * @param input matrix.
	 * @return determinant
	 */
	public static double determinant(double[][] input) {
		int maxRow = 0;
		int maxCol = 0;
		double[][] matrix;
		try {
			matrix = input.clone();
			// copy the rows too, so the input is left unchanged
			for (int k = 0; k < matrix.length; k++) {
				matrix[k] = matrix[k].clone();
			}
			Dimensions dims = getDimensions(input);
			maxRow = dims.maxRow;
			maxCol = dims.maxCol;
		} catch(RuntimeException ex) {
			throw new ArgumentNullException("To do this operation, matrix can not be null");
		}
		if (maxRow != maxCol) {
			throw new ArgumentException("To do this operation, matrix must be a square matrix !");
		}
		// Gaussian elimination: det collects each diagonal pivot and flips sign per column swap.
		// For [[2,1],[4,3]], det is 2, then matrix[1][1] becomes 3-4*(1/2)=1, giving 2.
		int size = maxRow;
		double det = 1;
		for (int i = 0; i <= size; i++) {
			if (matrix[i][i] == 0) {
				int j = i;
				// On a zero pivot, scan row i to the right for a nonzero entry. j stops at size,
				// so the last column is tested just below even if it is zero too.
				while (((j < size) && (matrix[i][j] == 0))) {
					j++;
				}
				// The rest of row i is zero, so the matrix is singular.
				if (matrix[i][j] == 0) {
					return 0;
				}
				// Columns are swapped only from row i down, because rows above i are no longer
				// read.
				for (int k = i; k <= size; k++) {
					double temp = matrix[k][j];
					matrix[k][j] = matrix[k][i];
					matrix[k][i] = temp;
				}
				det = -det;
			}
			det = det * matrix[i][i];
			if (i < size) {
				for (int m = i + 1; m <= size; m++) {
					for (int n = i + 1; n <= size; n++) {
						// Only entries right of and below the pivot are updated, since column i is
						// not read again.
						matrix[m][n] = matrix[m][n] - (matrix[m][i] * (matrix[i][n] / matrix[i][i]));
					}
				}
			}
		}
		return det;
	}

	/**
	 * Inverse of given square matrix.
	 * @param matrix matrix
	 * @return inverse
	 */
	public static double[][] inverse(double[][] matrix) {
		int maxRow = 0;
		int maxCol = 0;
		double[][] c;
		try {
			Dimensions dims = getDimensions(matrix);
			maxRow = dims.maxRow;
			maxCol = dims.maxCol;
			c = new double[matrix.length][];
			for (int k = 0; k < c.length; k++) {
				c[k] = new double[matrix[k].length];
				System.arraycopy(matrix[k], 0, c[k], 0, c[k].length);
			}
		} catch(RuntimeException ex) {
			throw new ArgumentNullException("To do this operation, matrix can not be null");
		}
		if (maxRow != maxCol) {
			throw new ArgumentException("To do this operation, matrix must be a square matrix !");
		}
		// An exact zero determinant is rejected before elimination, so the pivot repair below only
		// has to handle zero diagonals, not singular input.
		if (determinant(matrix) == 0) {
			throw new ArgumentException("Determinent of matrix equals zero, inverse can't be found !");
		}

		int size = maxRow;
		int size2 = maxCol;
		// d starts as the identity and receives the same column operations as c; once c reaches
		// the identity, d holds the inverse.
		double[][] d = new double[size + 1][size + 1];
		for (int i = 0; i <= size; i++) {
			for (int j = 0; j <= size; j++) {
				d[j][i] = 0;
			}
			d[i][i] = 1;
		}
		double temp = 0;
		for (int k = 0; k <= size; k++) {
			// For a near-zero pivot, add the first later column with a usable entry in row k into
			// column k; adding one column to another leaves the determinant unchanged.
			if (MathHelper.abs(c[k][k]) < EPSILON) {
				for (int i = k + 1; i <= size; i++) {
					if (i != k) {
						if (MathHelper.abs(c[k][i]) > EPSILON) {
							for (int p = 0; p <= size; p++) {
								c[p][k] = (c[p][k] + c[p][i]);
								d[p][k] = (d[p][k] + d[p][i]);
							}
							break;
						}
					}
				}
			}
			temp = c[k][k];
			// Scale column k so its pivot becomes 1. For diag(2,4) this turns d's first column
			// into (0.5,0).
			for (int row = 0; row <= size2; row++) {
				c[row][k] = ((1 / temp) * c[row][k]);
				d[row][k] = ((1 / temp) * d[row][k]);
			}

			// Subtract multiples of column k from every other column to clear row k off the
			// diagonal.
			for (int col = 0; col <= size; col++) {
				if (col != k) {
					double temp2 = c[k][col];
					for (int row = 0; row <= size2; row++) {
						c[row][col] = c[row][col] - (temp2 * c[row][k]);
						d[row][col] = d[row][col] - (temp2 * d[row][k]);
					}
				}
			}

		}
		return d;
	}

	/**
	 * Transpose of given matrix.
	 * @param a matrix a
	 * @return transpose of a
	 */
	public static double[][] transpose(double[][] a) {
		int maxRow = 0;
		int maxCol = 0;
		try {
			Dimensions dims = getDimensions(a);
			maxRow = dims.maxRow;
			maxCol = dims.maxCol;
		} catch(RuntimeException ex) {
			throw new ArgumentNullException("To do this operation, matrix can not be null");
		}
		// The shape is swapped, so a 2x3 input yields a 3x2 result.
		double[][] c = new double[maxCol + 1][maxRow + 1];
		for (int i = 0; i <= maxRow; i++) {
			for (int j = 0; j <= maxCol; j++) {
				c[j][i] = a[i][j];
			}
		}
		return c;
	}

	private static class Dimensions {
		public int maxRow = 0;
		public int maxCol = 0;
	}
}
