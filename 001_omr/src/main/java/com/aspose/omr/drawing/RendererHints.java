/*
 * Gives a third name to the shape renderer hint key; it is the same object as in GraphicsHints and
 * ImageHints.
 */
package com.aspose.omr.drawing;

import java.awt.RenderingHints;

/**
 * The rendering hint key under which a shape renderer registers itself on a Graphics2D.
 */
public final class RendererHints {
    public static final RenderingHints.Key RENDERER_KEY = GraphicsHints.SHAPE_RENDERER;

    private RendererHints() {
    }
}
