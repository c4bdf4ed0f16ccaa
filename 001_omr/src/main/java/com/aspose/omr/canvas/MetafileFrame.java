/*
 * An unchecked holder: the constructor stores its four arguments as given. Rectangle and Dimension
 * are mutable and are kept by reference, so changing them after construction changes this frame
 * too.
 */
package com.aspose.omr.canvas;

import com.aspose.omr.awtbridge.GraphicsConverter;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * The frame of a new enhanced metafile: the picture rectangle in 0.01 mm, the reference device
 * size in pixels and in millimetres, and the optional converter for AWT drawing objects.
 */
public class MetafileFrame
{
    public final Rectangle frame;
    public final Dimension deviceSize;
    public final Dimension millimeters;
    public final GraphicsConverter converter;

    public MetafileFrame(Rectangle frame, Dimension deviceSize, Dimension millimeters, GraphicsConverter converter)
    {
        this.frame = frame;
        this.deviceSize = deviceSize;
        this.millimeters = millimeters;
        this.converter = converter;
    }
}
