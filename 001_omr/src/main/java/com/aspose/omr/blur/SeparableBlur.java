/*
 * Blurs, in place, a pixel array indexed [x][y][channel] with four channels, using a two-pass
 * Gaussian-style kernel. A one-dimensional kernel is built for each axis. Every row is blurred
 * along x, and then every column of that result along y. Each pass normalizes by the weights that
 * fell inside the image.
 */
package com.aspose.omr.blur;

/**
 Separable blur algorithm.

*/
public class SeparableBlur {
    private static float[] createGaussianKernel(float stdDev) {
        // Kernel length is ceil(2 * stdDev), raised to the next odd number so there is a centre
        // tap. Variance uses integer division of (radius + 1) / 2 before dividing by 3. stdDev 1.5
        // gives length 3 and variance 2 / 3, so the taps are about 0.325, 1, 0.325.
        int radius = (int) java.lang.Math.ceil(stdDev * 2);
        if (radius % 2 == 0) {
            radius = radius + 1;
        }
        float variance = ((radius + 1) / 2) / 3F;

        float[] coefficients = new float[radius];
        // x runs symmetrically around the kernel centre
        for (int x = -1 * (coefficients.length + 1) / 2 + 1; x < (coefficients.length + 1) / 2; x++) {
            if (x == 0) {
                coefficients[(x + (coefficients.length + 1) / 2 - 1)] = 1;
            }
            else {
                coefficients[(x + (coefficients.length + 1) / 2 - 1)] = (float) java.lang.Math.pow(java.lang.Math.E, -((x * x) / (2 * variance * variance)));
            }
        }
        // The coefficients are not normalized here; blurSeparable divides by their in-range sum.
        return coefficients;
    }

    public static void blurSeparable(int[][][] inout, float radiusX, float radiusY) {
        float[] xKernel = createGaussianKernel(radiusX);
        float[] yKernel = createGaussianKernel(radiusY);
        float sum = 0;
        //Blur along X axis
        int offset = (1 + xKernel.length) / 2 - 1;
        for (int y = 0; y < inout[0].length; y++) {
            int[][] temp = new int[inout.length][4];
            for (int x = 0; x < inout.length; x++) {
                sum = 0;
                for (int dx = 0; dx < xKernel.length; dx++) {
                    if (((x + dx) - offset >= 0) && ((x + dx) - offset < inout.length)) {
                        // Adding a float product to an int truncates the running total to an int
                        // at each step.
                        temp[x][0] += inout[(x + dx) - offset][y][0] * xKernel[dx];
                        temp[x][1] += inout[(x + dx) - offset][y][1] * xKernel[dx];
                        temp[x][2] += inout[(x + dx) - offset][y][2] * xKernel[dx];
                        temp[x][3] += inout[(x + dx) - offset][y][3] * xKernel[dx];
                        sum += xKernel[dx];
                    }
                }
                // Dividing only by the taps that fell inside the image keeps a uniform area
                // uniform right up to the edges.
                temp[x][0] = (int) (temp[x][0] / sum);
                temp[x][1] = (int) (temp[x][1] / sum);
                temp[x][2] = (int) (temp[x][2] / sum);
                temp[x][3] = (int) (temp[x][3] / sum);

            }
            // Results are held in a temporary row so that every tap reads unblurred values. Each
            // pixel's channel array is then replaced by the new one.
            for (int x = 0; x < inout.length; x++) {
                inout[x][y] = temp[x];
            }
        }

        //Blur along Y axis
        offset = (1 + yKernel.length) / 2 - 1;
        for (int x = 0; x < inout.length; x++) {
            int[][] temp = new int[inout[0].length][4];
            for (int y = 0; y < inout[0].length; y++) {
                sum = 0;
                for (int dy = 0; dy < yKernel.length; dy++) {
                    if (((y + dy) - offset >= 0) && ((y + dy) - offset < inout[0].length)) {
                        temp[y][0] += inout[x][(y + dy) - offset][0] * yKernel[dy];
                        temp[y][1] += inout[x][(y + dy) - offset][1] * yKernel[dy];
                        temp[y][2] += inout[x][(y + dy) - offset][2] * yKernel[dy];
                        temp[y][3] += inout[x][(y + dy) - offset][3] * yKernel[dy];
                        sum += yKernel[dy];
                    }
                }
                temp[y][0] = (int) (temp[y][0] / sum);
                temp[y][1] = (int) (temp[y][1] / sum);
                temp[y][2] = (int) (temp[y][2] / sum);
                temp[y][3] = (int) (temp[y][3] / sum);

            }
            for (int y = 0; y < inout[0].length; y++) {
                inout[x][y] = temp[y];
            }
        }
    }
}
