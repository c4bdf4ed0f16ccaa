/*
 * Solves a square linear system A x = b by LU factorisation with partial pivoting. solve copies
 * the right-hand side and factors A through LuDecomposition. solveWithFactors then applies the
 * recorded row swaps, a forward pass with the unit lower factor and a backward pass with the upper
 * factor, all in place on the copy. Matrices are stored column by column, with element (row i,
 * column k) at index k*order + i.
 */
package com.aspose.omr;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ObjectHelper;

class LinearSolver {

    static double[] solve(double[] data, double[] vector, int order) {
        LuDecomposition decomposition = new LuDecomposition(data, order);
        // Copies the vector, so the caller's vector is not changed by the in-place solve.
        double[] result = new double[vector.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = vector[i];
        }
        solveWithFactors(1, decomposition.getLu(), order, decomposition.getPivot(), result);
        return result;
    }

    /**
     * rows is the number of right-hand-side columns in b, each of length order; solve passes 1.
     */
    private static void solveWithFactors(int rows, double[] f, int order, int[] ipiv, double[] b) {
        validateSolveArguments(f, ipiv, b, order);
        // Swaps are replayed in ascending order, as the factorisation recorded them, so row i of b
        // trades places with row ipiv[i].
        for (int i = 0; i < ipiv.length; i++) {
            if (ipiv[i] != i) {
                int p = ipiv[i];
                for (int j = 0; j < rows; j++) {
                    int colNum = j * order;
                    int indexPi = colNum + p;
                    int indexI = colNum + i;
                    double val = b[indexPi];
                    b[indexPi] = b[indexI];
                    b[indexI] = val;
                }
            }
        }
        // Forward substitution with L, whose diagonal is an implied 1 that is not stored, so no
        // division happens here.
        for (int i = 0; i < order; i++) {
            int arrayIndexI = i * order;
            for (int j = i + 1; j < order; j++) {
                for (int k = 0; k < rows; k++) {
                    int arrayIndexK = k * order;
                    b[j + arrayIndexK] -= b[i + arrayIndexK] * f[j + arrayIndexI];
                }
            }
        }
        // Back substitution divides by U's diagonal, then removes that unknown from the rows
        // above. With A = [[1,2],[3,4]] and b = [5,11], the swap gives [11,5] and the forward pass
        // gives 5 - 11/3 = 4/3. Dividing by 2/3 gives 2, then (11 - 4*2)/3 gives 1, so x = [1,2].
        // A zero on U's diagonal yields infinite or NaN results, not an exception.
        for (int i = order - 1; i >= 0; i--) {
            int arrayIndexI = i * order;
            int indexII = i + arrayIndexI;
            for (int j = 0; j < rows; j++) {
                b[i + (j * order)] /= f[indexII];
            }
            arrayIndexI = i * order;
            for (int j = 0; j < i; j++) {
                for (int k = 0; k < rows; k++) {
                    int arrayIndexK = k * order;
                    b[j + arrayIndexK] -= b[i + arrayIndexK] * f[j + arrayIndexI];
                }
            }
        }
    }

    private static void validateSolveArguments(double[] f, int[] ipiv, double[] b, int order) {
        if (f == null) {
            throw new ArgumentNullException("a");
        }
        if (ipiv == null) {
            throw new ArgumentNullException("ipiv");
        }
        if (b == null) {
            throw new ArgumentNullException("b");
        }
        if (f.length != order * order) {
            throw new ArgumentException("The array arguments must have the same length.", "a");
        }
        if (ipiv.length != order) {
            throw new ArgumentException("The array arguments must have the same length.", "ipiv");
        }
        // f and b must be distinct arrays because b is overwritten while f is read.
        if (ObjectHelper.referenceEquals(f, b)) {
            throw new ArgumentException("Arguments must be different objects.");
        }
    }
}
