/*
 * Mutable pair of float coordinates tied to a CodewordBuffer anchor. The constructor and setters
 * store exactly what they are given, and keep the anchor reference itself, with no checks.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.codewords.CodewordBuffer;

class AnchoredPoint
{
    private CodewordBuffer anchor;
    private float x, y;

    public CodewordBuffer getAnchor() 
    {
        return anchor;
    }

    public void setAnchor(CodewordBuffer anchor) 
    {
        this.anchor = anchor;
    }

    public float getX() 
    {
        return x;
    }

    public void setX(float x) 
    {
        this.x = x;
    }

    public float getY() 
    {
        return y;
    }

    public void setY(float y) 
    {
        this.y = y;
    }

    public AnchoredPoint(CodewordBuffer anchor, float x, float y) 
    {
        this.anchor = anchor;
        this.x = x;
        this.y = y;
    }
    
}
