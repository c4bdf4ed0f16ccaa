/*
 * Adds no behavior of its own; PixelWriter does all the work with the given width, height and
 * image.
 */
package com.aspose.omr.pixelwriter;

import java.awt.image.BufferedImage;

/**
 * Writes the component planes unchanged into the bands of the image.
 */
public class DirectWriter extends PixelWriter
{
    public DirectWriter(int width, int height, BufferedImage image)
    {
        super(width, height, image);
    }
}
