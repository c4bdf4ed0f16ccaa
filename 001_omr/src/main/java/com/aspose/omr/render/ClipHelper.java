/*
 * Captures the Graphics2D clip at construction and again on each reset, stores it in
 * base-transform coordinates, and hands it out through getShape. The base transform is copied, so
 * later changes to the caller's object do not move the stored clip.
 */
package com.aspose.omr.render;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * Keeps the clip the device had before playback, in the coordinates of the base (page)
 * transform, so the metafile's own clipping can be intersected with it.
 */
class ClipHelper
{
    private final AffineTransform baseTransform;
    private Shape shape;

    ClipHelper(Graphics2D graphics, AffineTransform baseTransform)
    {
        this.baseTransform = new AffineTransform(baseTransform);
        reset(graphics);
    }

    void reset(Graphics2D graphics)
    {
        Shape clip = graphics.getClip();
        // Cleared first, so an unclipped device leaves null instead of the previous clip.
        shape = null;
        if (clip == null)
            return;
        // getClip is in user space, so the clip is first taken to device space by the current
        // transform and then back through the inverse base transform. When the base transform
        // cannot be inverted, the device-space shape is kept as it is.
        Shape device = graphics.getTransform().createTransformedShape(clip);
        try
        {
            shape = baseTransform.createInverse().createTransformedShape(device);
        }
        catch (NoninvertibleTransformException e)
        {
            shape = device;
        }
    }

    /**
     * The device clip, or null when the device was not clipped.
     */
    Shape getShape()
    {
        return shape;
    }
}
