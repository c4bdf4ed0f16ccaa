/*
 * Mutable bag of numbers with a getter and a setter for each value, except the inverse count,
 * which has only a setter. Nothing here relates one value to another or checks it: every field
 * starts at 0 and holds whatever EllipseFitter last set.
 */
package com.aspose.omr;

/**
 * Central moments of a region, from EllipseFitter: the weight (pixel count), the second-order
 * terms, the third-order terms and the inverse of the count.
 */
class MomentCoefficients {
    /**
     * Stored apart from inverseCount, so changing the count does not update its inverse; the two
     * have to be set together.
     */
    private double weight;
    private double coefX;
    private double coefY;
    private double coefXY;
    private double coefX2;
    private double coefXY2;
    private double coefYX2;
    private double coefY2;
    private double inverseCount;

    public final double getWeight() {
        return weight;
    }

    public final void setWeight(final double value) {
        weight = value;
    }

    public final double getCoefX() {
        return coefX;
    }

    public final void setCoefX(final double value) {
        coefX = value;
    }

    public final double getCoefY() {
        return coefY;
    }

    public final void setCoefY(final double value) {
        coefY = value;
    }

    public final double getCoefXY() {
        return coefXY;
    }

    public final void setCoefXY(final double value) {
        coefXY = value;
    }

    public final double getCoefX2() {
        return coefX2;
    }

    public final void setCoefX2(final double value) {
        coefX2 = value;
    }

    public final double getCoefXY2() {
        return coefXY2;
    }

    public final void setCoefXY2(final double value) {
        coefXY2 = value;
    }

    public final double getCoefYX2() {
        return coefYX2;
    }

    public final void setCoefYX2(final double value) {
        coefYX2 = value;
    }

    public final double getCoefY2() {
        return coefY2;
    }

    public final void setCoefY2(final double value) {
        coefY2 = value;
    }

    public final void setInverseCount(final double value) {
        inverseCount = value;
    }
}
