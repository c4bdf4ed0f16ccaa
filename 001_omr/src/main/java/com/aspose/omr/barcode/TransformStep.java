/*
 * Holds an offset or rotation centre in x, y, or scale factors when isScale is set.
 */
package com.aspose.omr.barcode;

class TransformStep
{
    public float angle = 0;
    public int x;
    public int y;
    public float scaleX;
    public float scaleY;
    public boolean isScale = false;
}
