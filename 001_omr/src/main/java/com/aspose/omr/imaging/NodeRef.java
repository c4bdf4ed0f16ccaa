/*
 * Holds six fixed float elements in their stored order; under the matrix above, a point (x, y)
 * maps to (a*x + c*y + e, b*x + d*y + f).
 */
package com.aspose.omr.imaging;

/**
 * A 2D affine transform as stored in EMF+ records: the six elements of the matrix
 * [a b 0; c d 0; e f 1], read and written in the order a, b, c, d, e, f.
 */
public class NodeRef
{
    private final float a;
    private final float b;
    private final float c;
    private final float d;
    private final float e;
    private final float f;

    /**
     * Values are kept as given with no checks, so NaN or a non-invertible matrix is accepted.
     */
    public NodeRef(float a, float b, float c, float d, float e, float f)
    {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public float getA()
    {
        return a;
    }

    public float getB()
    {
        return b;
    }

    public float getC()
    {
        return c;
    }

    public float getD()
    {
        return d;
    }

    public float getE()
    {
        return e;
    }

    public float getF()
    {
        return f;
    }
}
