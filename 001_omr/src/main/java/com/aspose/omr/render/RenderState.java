/*
 * Holds the device context state that the renderer reads and updates: the selected pen, brush and
 * font, the open path, the window and viewport rectangles, three transforms, clip shapes, colours
 * and drawing modes. clone gives a shallow copy, while deepClone also copies the transforms and
 * the path, for callers that change those in place.
 */
package com.aspose.omr.render;

import com.aspose.omr.bitmap2.DashPattern;
import com.aspose.omr.bitmap2.PaintSource;
import com.aspose.omr.header.TextFont;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * The device context state of the metafile renderer: selected objects, mapping, clipping, the
 * open path and the drawing modes. saveState keeps a clone of it.
 */
public class RenderState implements Cloneable
{
    DashPattern pen;
    PaintSource brush;
    TextFont font;
    GeneralPath path;
    public Rectangle window = new Rectangle(0, 0, 1, 1);
    public Rectangle viewport = new Rectangle(0, 0, 1, 1);
    AffineTransform userTransform;
    AffineTransform worldTransform;
    AffineTransform mappingTransform;
    Shape clipRegion;
    Shape clipArea;
    Shape deviceClip;
    Color strokeColor;
    Color fillColor;
    int rasterOp;
    public int mapMode = 1;
    int backgroundMode;
    boolean opaqueBackground;
    /** 1 alternate (even-odd), 2 winding (non-zero). */
    int polyFillMode = 1;
    int lineJoin;
    int lineCap;
    float lineWidth;
    int charExtra;
    int textOffsetX;
    int textOffsetY;
    /** 1 counter-clockwise, 2 clockwise; WMF has no record that changes it. */
    int arcDirection = 1;

    public int getArcDirection()
    {
        return arcDirection;
    }

    public int getWindingRule()
    {
        // Any polyFillMode other than 2, including an unset 0, gives even-odd.
        return polyFillMode == 2 ? GeneralPath.WIND_NON_ZERO : GeneralPath.WIND_EVEN_ODD;
    }

    /**
     * A copy with its own window and viewport, which the renderer changes in place; the other
     * members are shared, the renderer replaces them rather than changing them.
     */
    @Override
    public Object clone()
    {
        try
        {
            // super.clone copies every field by reference, so the rectangles are replaced to keep
            // a saved state from seeing later in-place changes.
            RenderState copy = (RenderState) super.clone();
            copy.window = new Rectangle(window);
            copy.viewport = new Rectangle(viewport);
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot happen because the class implements Cloneable; it is wrapped so that clone
            // need not declare the checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A copy with its own window, viewport, transforms and path.
     */
    public Object deepClone()
    {
        RenderState copy = (RenderState) clone();
        // Transforms and path are copied only when present, and null stays null.
        copy.userTransform = userTransform != null ? new AffineTransform(userTransform) : null;
        copy.worldTransform = worldTransform != null ? new AffineTransform(worldTransform) : null;
        copy.mappingTransform = mappingTransform != null ? new AffineTransform(mappingTransform) : null;
        copy.path = path != null ? (GeneralPath) path.clone() : null;
        return copy;
    }
}
