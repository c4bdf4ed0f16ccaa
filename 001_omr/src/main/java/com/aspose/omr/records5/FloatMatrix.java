/*
 * Holds six float values that default to 0. One constructor sets them all, another copies them
 * field by field from an existing matrix, and size reports a fixed 24 bytes, four per float.
 */
package com.aspose.omr.records5;

public class FloatMatrix extends Record
{
    public float m11 = 0;
    public float m12 = 0;
    public float m21 = 0;
    public float m22 = 0;
    public float dx = 0;
    public float dy = 0;

    public FloatMatrix()
    {
    }

    public FloatMatrix(float m11, float m12, float m21, float m22, float dx, float dy)
    {
        this.m11 = m11;
        this.m12 = m12;
        this.m21 = m21;
        this.m22 = m22;
        this.dx = dx;
        this.dy = dy;
    }

    public FloatMatrix(FloatMatrix matrix)
    {
        m11 = matrix.m11;
        m12 = matrix.m12;
        m21 = matrix.m21;
        m22 = matrix.m22;
        dx = matrix.dx;
        dy = matrix.dy;
    }

    @Override
    public int size()
    {
        return SIZE;
    }

    private static final int SIZE = 24;
}
