/*
 * A pattern brush that stores its image reference as given and turns it into a TexturePaint only
 * when apply runs.
 */
package com.aspose.omr.bitmap2;

import com.aspose.omr.render.BaseRenderer;

import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * A pattern brush: the image is repeated over the filled area, one tile at its own size.
 */
public class ShapeRef implements PaintSource
{
    private final BufferedImage image;

    public ShapeRef(BufferedImage image)
    {
        this.image = image;
    }

    public BufferedImage getImage()
    {
        return image;
    }

    @Override
    public void apply(BaseRenderer renderer)
    {
        // A null image leaves the graphics' current paint unchanged, so the previously selected
        // brush keeps filling.
        if (image != null)
            renderer.getGraphics().setPaint(new TexturePaint(image, new Rectangle(0, 0, image.getWidth(), image.getHeight())));
    }
}
