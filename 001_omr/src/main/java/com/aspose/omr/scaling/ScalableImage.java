/*
 * Lets an image be asked for a copy converted to a given pixel format.
 */
package com.aspose.omr.scaling;

import java.awt.Image;

/**
 * An image that can produce its pixels again in another pixel format.
 */
public interface ScalableImage {
    /**
     * The meaning of pixelFormat's values is up to the implementation.
     */
    Image getScaled(int pixelFormat);
}
