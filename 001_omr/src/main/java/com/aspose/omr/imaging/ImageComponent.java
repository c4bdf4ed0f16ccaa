/*
 * Implementations hold a parent link that getContainer reads and setContainer replaces.
 */
package com.aspose.omr.imaging;

/**
 * A block of a multi-block image that knows the image containing it.
 */
public interface ImageComponent
{
    ImageComponent getContainer();

    void setContainer(ImageComponent container);
}
