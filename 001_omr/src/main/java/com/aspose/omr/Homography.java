package com.aspose.omr;

import com.aspose.omr.flags.TypeUtil;

/**
 * Computes perspective transformation (homography) matrices
 * for mapping coordinates between template space and scanned image space.
 */
class Homography {

    /**
     * Computes a 3x3 homography matrix from four point correspondences.
     *
     * @param from source points
     * @param to   destination points
     * @return homography matrix as a flat array of 9 doubles (row-major)
     */
    static double[] computeHomography(Point2D2[] from, Point2D2[] to) {
        // Build the 8x8 system for the 8 unknowns (h00..h21)
        int size = 8;
        // Unknowns are h0..h7, with h8 fixed at 1. Rows 0-3 hold the u equations and rows 4-7 the
        // v equations, from u = (h0·x + h1·y + h2) / (h6·x + h7·y + 1) multiplied out.
        double[][] A = new double[size][size];
        double[] b = new double[size];

        // Only the first four entries of each array are read, so both need at least four points.
        // If three of the points are collinear, the system has no unique solution.
        for (int i = 0; i < 4; i++) {
            double x = from[i].getX();
            double y = from[i].getY();
            double u = to[i].getX();
            double v = to[i].getY();

            A[i][0] = x;
            A[i][1] = y;
            A[i][2] = 1.0;
            A[i][3] = 0.0;
            A[i][4] = 0.0;
            A[i][5] = 0.0;
            A[i][6] = -x * u;
            A[i][7] = -y * u;
            A[i + 4][0] = 0.0;
            A[i + 4][1] = 0.0;
            A[i + 4][2] = 0.0;
            A[i + 4][3] = x;
            A[i + 4][4] = y;
            A[i + 4][5] = 1.0;
            A[i + 4][6] = -x * v;
            A[i + 4][7] = -y * v;

            b[i] = u;
            b[i + 4] = v;
        }

        // Convert 2D array to flat column-major for LinearSolver
        double[] matrix = new double[size * size];
        // Entry (row, col) lands at col·8 + row. For example, A[1][0] goes to index 1 and A[0][1]
        // goes to index 8.
        int idx = 0;
        for (int col = 0; col < size; col++) {
            for (int row = 0; row < size; row++) {
                matrix[idx++] = A[row][col];
            }
        }

        double[] solution = LinearSolver.solve(matrix, b, size);

        // Build complete 3x3 homography matrix
        double[] h = new double[9];
        for (int i = 0; i < 8; i++) {
            h[i] = solution[i];
        }
        // Fixing the last entry at 1 removes the scale freedom of the homography and leaves
        // exactly 8 unknowns.
        h[8] = 1.0;

        return h;
    }

    /**
     * Applies a homography matrix to transform corner coordinates.
     *
     * @param points   source corner points
     * @param homogMat homography matrix (9 elements)
     * @return transformed corner points
     */
    static Point2D2[] applyHomography(Point2D2[] points, double[] homogMat) {
        // Always returns exactly four points, whatever the input length beyond four.
        Point2D2[] result = new Point2D2[4];
        for (int i = 0; i < 4; i++) {
            double x = points[i].getX();
            double y = points[i].getY();
            // This is the projective denominator. For example, h = [2,0,10, 0,2,20, 0,0,1] maps
            // (3,4) to (16,28) because the denominator is 1.
            double h6 = homogMat[6] * x + homogMat[7] * y + 1.0;
            double newX = TypeUtil.roundTo((homogMat[0] * x + homogMat[1] * y + homogMat[2]) / h6, 14);
            double newY = TypeUtil.roundTo((homogMat[3] * x + homogMat[4] * y + homogMat[5]) / h6, 14);
            result[i] = new Point2D2(newX, newY);
        }
        return result;
    }
}
