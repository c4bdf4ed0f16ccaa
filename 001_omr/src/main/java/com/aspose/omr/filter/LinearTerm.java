/*
 * Holds the parameters of one linear function, evaluated by PathScorer as kernel.dot(coefficients,
 * vec) times scale plus bias.
 */
package com.aspose.omr.filter;

import com.aspose.omr.linalg.VectorOps;

public class LinearTerm {
    private double bias;
    private double scale;
    private double[] coefficients;
    private VectorOps kernel;

    /**
     * Leaves bias and scale zero and the array and kernel null until set.
     */
    public LinearTerm() {
    }

    public LinearTerm(double bias, double scale, double[] coefficients, VectorOps kernel) {
        this.bias = bias;
        this.scale = scale;
        this.coefficients = coefficients;
        this.kernel = kernel;
    }

    public double getBias() {
        return bias;
    }

    public void setBias(double bias) {
        this.bias = bias;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    /**
     * Returns the stored array itself, so changes by the caller alter this term.
     */
    public double[] getCoefficients() {
        return coefficients;
    }

    public void setCoefficients(double[] coef) {
        coefficients = coef;
    }

    public VectorOps getKernel() {
        return kernel;
    }

    public void setKernel(VectorOps k) {
        kernel = k;
    }
}
