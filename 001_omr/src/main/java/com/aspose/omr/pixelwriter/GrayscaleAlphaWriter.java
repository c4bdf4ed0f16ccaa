/*
 * Adds nothing to PixelWriter: it only passes the size and the target image to the base
 * constructor.
 */
package com.aspose.omr.pixelwriter;

import java.awt.image.BufferedImage;

/**
 * Writes a gray plane and an alpha plane.
 */
public class GrayscaleAlphaWriter extends PixelWriter
{
    public GrayscaleAlphaWriter(int width, int height, BufferedImage image)
    {
        super(width, height, image);
    }
}
