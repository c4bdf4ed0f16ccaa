/*
 * Fixes a frame's width, height and bit depth at construction and leaves the pixels to renderImage
 * in subclasses. Because the fields are final, the only way to get another depth is to ask
 * withDepth for a copy.
 */
package com.aspose.omr.frames;

import java.awt.image.BufferedImage;

/**
 * A frame of a given size and bit depth whose image is rendered on demand.
 */
public abstract class FrameSource {
    protected final int width;
    protected final int height;
    protected final int bitDepth;

    protected FrameSource(int width, int height, int bitDepth) {
        this.width = width;
        this.height = height;
        this.bitDepth = bitDepth;
    }

    /**
     * Renders the image of this frame.
     */
    protected abstract BufferedImage renderImage();

    /**
     * A copy of this frame with another bit depth.
     */
    public abstract FrameSource withDepth(int bitDepth);
}
