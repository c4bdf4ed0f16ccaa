/*
 * Passes width, height and image to PixelWriter unchanged; all writing happens in the inherited
 * writeRows.
 */
package com.aspose.omr.pixelwriter;

import java.awt.image.BufferedImage;

/**
 * Writes one plane of palette indexes.
 */
public class IndexedWriter extends PixelWriter
{
    public IndexedWriter(int width, int height, BufferedImage image)
    {
        super(width, height, image);
    }
}
