package com.aspose.omr.converter;

/** The renderer of bitmaps. */
public interface ImageRenderer
{
    /** Renders the bitmap. */
    void render();
}
