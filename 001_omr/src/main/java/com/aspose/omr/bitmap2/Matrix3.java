/*
 * Solves a square linear system in place. Callers fill rows and values, call solve once, then read
 * the solution back from values. solve changes both arrays and leaves rows in upper-triangular
 * form, so the same system cannot be solved a second time.
 */
package com.aspose.omr.bitmap2;

import com.aspose.omr.wmf.error.WmfFormatException;

/**
 * A square linear system rows * x = values, solved in place: after solve, values holds x.
 */
public class Matrix3
{
    public final double[][] rows;
    public final double[] values;

    public Matrix3(int size)
    {
        this.rows = new double[size][size];
        this.values = new double[size];
    }

    /**
     * Gaussian elimination with partial pivoting.
     *
     * @throws WmfFormatException when the system is singular
     */
    public void solve() throws WmfFormatException
    {
        int n = values.length;
        for (int col = 0; col < n; col++)
        {
            int pivot = col;
            for (int r = col + 1; r < n; r++)
            {
                if (Math.abs(rows[r][col]) > Math.abs(rows[pivot][col]))
                    pivot = r;
            }
            // A pivot below 1e-12 in magnitude counts as zero, so a system with a zero or
            // near-zero column left after elimination is refused rather than divided by.
            if (Math.abs(rows[pivot][col]) < 1e-12)
                throw new WmfFormatException("singular matrix");
            // Rows are swapped by reference and their values with them, so each equation stays
            // whole.
            double[] row = rows[pivot];
            rows[pivot] = rows[col];
            rows[col] = row;
            double v = values[pivot];
            values[pivot] = values[col];
            values[col] = v;
            for (int r = col + 1; r < n; r++)
            {
                double f = rows[r][col] / rows[col][col];
                for (int c = col; c < n; c++)
                    rows[r][c] -= f * rows[col][c];
                values[r] -= f * values[col];
            }
        }
        // Back substitution overwrites values from the last row up. For rows {{2, 1}, {0, 3}} and
        // values {5, 6}, x1 = 6 / 3 = 2 and x0 = (5 - 1 * 2) / 2 = 1.5.
        for (int r = n - 1; r >= 0; r--)
        {
            double sum = values[r];
            for (int c = r + 1; c < n; c++)
                sum -= rows[r][c] * values[c];
            values[r] = sum / rows[r][r];
        }
    }
}
