/*
 * Keeps two settings of an ImageGraphics and applies each to its Graphics2D at once: compositing
 * mode and alpha interpolation hint. Each setter stores the number and sets the Graphics2D, so the
 * getters report what was last applied. The constructor sends both values through the setters, so
 * the Graphics2D already matches them once construction ends.
 */
package com.aspose.omr.graphicsstate;

import com.aspose.omr.drawing.ImageGraphics;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The compositing settings of an ImageGraphics, kept on its Graphics2D. textAntialiasing is the
 * compositing mode: 0 blends over the target, 1 copies the source. antialiasing is the alpha
 * interpolation: 1 speed, 2 quality, anything else the default.
 */
public class AntialiasState {
    /**
     * The Graphics2D is fetched from the owner on every set rather than kept.
     */
    private final ImageGraphics owner;
    private int textAntialiasing;
    private int antialiasing;

    public AntialiasState(ImageGraphics owner, int textAntialiasing, int antialiasing) {
        this.owner = owner;
        setTextAntialiasing(textAntialiasing);
        setAntialiasing(antialiasing);
    }

    public int getTextAntialiasing() {
        return textAntialiasing;
    }

    public void setTextAntialiasing(int value) {
        textAntialiasing = value;
        Graphics2D g = owner.getGraphics2D();
        // Only 1 copies the source; every other value, including invalid ones, blends with
        // SrcOver.
        g.setComposite(value == 1 ? AlphaComposite.Src : AlphaComposite.SrcOver);
    }

    public int getAntialiasing() {
        return antialiasing;
    }

    public void setAntialiasing(int value) {
        antialiasing = value;
        owner.getGraphics2D().setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                value == 1 ? RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED
                        : value == 2 ? RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY
                                : RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
    }
}
