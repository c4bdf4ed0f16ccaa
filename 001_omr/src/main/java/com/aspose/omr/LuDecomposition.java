/*
 * Factors a square matrix, stored column by column, into P A = L U with row pivoting. L sits below
 * the diagonal with an implied unit diagonal, and U sits on and above it, all in one array. The
 * constructor copies the input, factorises the copy and exposes the combined factors and the pivot
 * record for LinearSolver.
 */
package com.aspose.omr;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;

class LuDecomposition {

    private double[] lu;
    private int[] pivot;

    final double[] getLu() {
        return lu;
    }

    final void setLu(double[] value) {
        lu = value;
    }

    final int[] getPivot() {
        return pivot;
    }

    final void setPivot(int[] value) {
        pivot = value;
    }

    LuDecomposition(double[] matrix, int matrixOrder) {
        if (matrix == null) {
            throw new ArgumentNullException("matrix");
        }
        int[] ipiv = new int[matrixOrder];
        // Factorising works in place, so the copy leaves the caller's matrix intact.
        double[] data = new double[matrix.length];
        ArrayBase.boxing(matrix).copyTo(ArrayBase.boxing(data), 0);
        factorize(data, matrixOrder, ipiv);
        setLu(data);
        setPivot(ipiv);
    }

    /**
     * Handles one column j at a time. It first applies the updates from all earlier columns, then
     * picks the pivot in that column, swaps whole rows, and scales the entries below the diagonal.
     */
    private void factorize(double[] data, int order, int[] ipiv) {
        validateArguments(data, order, ipiv);
        for (int i = 0; i < order; i++) {
            ipiv[i] = i;
        }
        double[] column = new double[order];
        for (int j = 0; j < order; j++) {
            int matrixCol = j * order;
            int nestedArrayJ = matrixCol + j;
            // Rows above the diagonal receive U entries, and the rest receive values not yet
            // divided by the pivot. min(i, j) stops the sum at the factors already computed for
            // that row.
            for (int i = 0; i < order; i++) {
                column[i] = data[matrixCol + i];
            }
            for (int i = 0; i < order; i++) {
                int topIndex = MathHelper.min(i, j);
                double sum = 0.0D;
                for (int k = 0; k < topIndex; k++) {
                    sum += data[k * order + i] * column[k];
                }
                double val = column[i] - sum;
                data[matrixCol + i] = val;
                column[i] = val;
            }
            int p = j;
            // The pivot is the largest absolute value at or below the diagonal; ties keep the
            // earlier row.
            for (int i = j + 1; i < order; i++) {
                if (MathHelper.abs(column[i]) > MathHelper.abs(column[p])) {
                    p = i;
                }
            }
            // The swap runs across every column, so earlier L entries move with their row. ipiv[j]
            // = p records it, and an entry equal to its own index means no swap at that step.
            if (p != j) {
                for (int k = 0; k < order; k++) {
                    int matrixRow = k * order;
                    int indexOfRow1 = matrixRow + p;
                    int indexOfRow2 = matrixRow + j;
                    double val = data[indexOfRow1];
                    data[indexOfRow1] = data[indexOfRow2];
                    data[indexOfRow2] = val;
                }
                ipiv[j] = p;
            }
            // A zero pivot leaves the column below unscaled instead of dividing by zero, so
            // singular input factors without an exception. For column-major [1,3,2,4], i.e.
            // [[1,2],[3,4]], step 0 swaps rows to [3,1,4,2] with ipiv[0] = 1 and scales 1 to 1/3.
            // Step 1 computes 2 - (1/3)*4 = 2/3, leaving [3, 1/3, 4, 2/3].
            if (j < order & data[nestedArrayJ] != 0.0D) {
                for (int i = j + 1; i < order; i++) {
                    data[matrixCol + i] /= data[nestedArrayJ];
                }
            }
        }
    }

    private void validateArguments(double[] data, int order, int[] ipiv) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        if (ipiv == null) {
            throw new ArgumentNullException("ipiv");
        }
        if (data.length != order * order) {
            throw new ArgumentException("The array arguments must have the same length.", "data");
        }
        if (ipiv.length != order) {
            throw new ArgumentException("The array arguments must have the same length.", "ipiv");
        }
    }

}
