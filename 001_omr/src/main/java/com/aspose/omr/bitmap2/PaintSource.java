/*
 * Lets a renderer select any kind of brush the same way, through apply.
 */
package com.aspose.omr.bitmap2;

import com.aspose.omr.render.BaseRenderer;

/**
 * A metafile brush object: selected into a renderer, it sets the paint used for filling.
 */
public interface PaintSource
{
    void apply(BaseRenderer renderer);
}
