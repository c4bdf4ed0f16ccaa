/*
 * Declares dot product, inverse mean squared norm and scaled add over double arrays.
 */
package com.aspose.omr.linalg;

public interface VectorOps 
{
    double dot(double[] a, double[] b);

    double inverseMeanSquaredNorm(double[][] vectors);

    void addScaled(double alpha, double[] source, double[] target);
}
