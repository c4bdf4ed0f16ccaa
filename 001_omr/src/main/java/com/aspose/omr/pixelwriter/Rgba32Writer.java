/*
 * Another PixelWriter that only forwards its constructor arguments; writing comes entirely from
 * the base class.
 */
package com.aspose.omr.pixelwriter;

import java.awt.image.BufferedImage;

/**
 * Writes red, green, blue and alpha planes.
 */
public class Rgba32Writer extends PixelWriter
{
    public Rgba32Writer(int width, int height, BufferedImage image)
    {
        super(width, height, image);
    }
}
