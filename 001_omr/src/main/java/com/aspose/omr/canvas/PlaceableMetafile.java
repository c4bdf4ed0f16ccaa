/*
 * An unchecked holder set once by its constructor; bounds is kept by reference, so later changes
 * to that Rectangle show here.
 */
package com.aspose.omr.canvas;

import com.aspose.omr.awtbridge.GraphicsConverter;

import java.awt.Rectangle;
import java.nio.charset.Charset;

/**
 * The placeable header of a new Windows metafile: its bounds in metafile units, the units per
 * inch, the charset for its text (null for the default) and the optional converter for AWT
 * drawing objects.
 */
public class PlaceableMetafile
{
    public final Rectangle bounds;
    /**
     * The value is a short, so anything above 32767 cannot be given.
     */
    public final short unitsPerInch;
    public final Charset encoding;
    public final GraphicsConverter converter;

    public PlaceableMetafile(Rectangle bounds, short unitsPerInch, Charset encoding, GraphicsConverter converter)
    {
        this.bounds = bounds;
        this.unitsPerInch = unitsPerInch;
        this.encoding = encoding;
        this.converter = converter;
    }
}
