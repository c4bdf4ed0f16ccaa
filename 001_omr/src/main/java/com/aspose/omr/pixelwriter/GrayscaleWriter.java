/*
 * A PixelWriter that forwards its width, height and target image to the base class and adds
 * nothing else.
 */
package com.aspose.omr.pixelwriter;

import java.awt.image.BufferedImage;

/**
 * Writes one gray plane.
 */
public class GrayscaleWriter extends PixelWriter
{
    public GrayscaleWriter(int width, int height, BufferedImage image)
    {
        super(width, height, image);
    }
}
