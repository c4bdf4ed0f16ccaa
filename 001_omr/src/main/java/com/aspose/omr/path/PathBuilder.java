/*
 * A PathSink that appends every segment it receives to one GeneralPath and exposes that path as a
 * Shape.
 */
package com.aspose.omr.path;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class PathBuilder implements PathSink
{
    private GeneralPath path = new GeneralPath();

    @Override
    public void moveTo(float x, float y)
    {
        path.moveTo(x, y);
    }

    @Override
    public void lineTo2(float x, float y)
    {
        path.lineTo(x, y);
    }

    @Override
    public void quadTo2(float cpx, float cpy, float x, float y)
    {
        path.quadTo(cpx, cpy, x, y);
    }

    @Override
    public void curveTo2(float cp1x, float cp1y, float cp2x, float cp2y, float x, float y)
    {
        path.curveTo(cp1x, cp1y, cp2x, cp2y, x, y);
    }

    @Override
    public void closePath2()
    {
        // Skips the close when nothing has been moved to yet, since GeneralPath has no current
        // point to close back to.
        if (path.getCurrentPoint() != null)
            path.closePath();
    }

    @Override
    public void finish()
    {
    }

    /**
     * Returns the live path itself, so any segments sent after this call still change the returned
     * shape.
     */
    public Shape getShape()
    {
        return path;
    }
}
