/*
 * Resizes one BufferedImage onto another, covering the target's full width and height.
 */
package com.aspose.omr.rendering;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draws one raster image scaled onto the whole of another.
 */
public class BufferedImageRenderer {
    /**
     * Bilinear scaling of source to the size of target, replacing target's pixels.
     */
    public void render(BufferedImage source, BufferedImage target) {
        Graphics2D g = target.createGraphics();
        try {
            // The Src composite writes the source pixels, alpha included, instead of blending them
            // over the target's old contents.
            g.setComposite(java.awt.AlphaComposite.Src);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(source, 0, 0, target.getWidth(), target.getHeight(), null);
        } finally {
            // Disposing in finally releases the Graphics2D even if drawing throws.
            g.dispose();
        }
    }
}
