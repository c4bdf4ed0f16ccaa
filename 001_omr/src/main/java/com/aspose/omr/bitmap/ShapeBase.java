/*
 * Holds a java.awt shape together with a stale flag that starts true. setShape replaces the shape
 * and sets the flag again. Nothing here ever clears the flag.
 */
package com.aspose.omr.bitmap;

import java.awt.Shape;

/**
 * Base of the drawable outlines: keeps the java.awt shape and whether values derived from it
 * must be computed again.
 */
public abstract class ShapeBase
{
    private Shape shape;
    /** True when cached values derived from the shape are out of date. */
    public boolean stale = true;

    /**
     * stale is already true from its initializer, so the constructor only stores the shape.
     */
    protected ShapeBase(Shape shape)
    {
        this.shape = shape;
    }

    public Shape getShape()
    {
        return shape;
    }

    protected void setShape(Shape value)
    {
        shape = value;
        stale = true;
    }
}
