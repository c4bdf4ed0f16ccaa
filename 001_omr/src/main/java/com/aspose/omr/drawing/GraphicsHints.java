/*
 * Gives paint code second names for the hint keys an ImageGraphics publishes; they are the same
 * key objects, so a value stored under one name is found under the other.
 */
package com.aspose.omr.drawing;

import java.awt.RenderingHints;

/**
 * Rendering hint keys that paints read from the Graphics2D they paint on.
 */
public final class GraphicsHints {
    /** The ImageGraphics that owns the Graphics2D. */
    public static final RenderingHints.Key GRAPHICS = ImageHints.OWNER_KEY;
    /** The shape renderer drawing on the Graphics2D. */
    public static final RenderingHints.Key SHAPE_RENDERER = ImageHints.SHAPE_RENDERER_KEY;

    private GraphicsHints() {
    }
}
