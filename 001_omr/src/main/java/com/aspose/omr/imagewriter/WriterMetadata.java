/*
 * Image metadata that only carries a JpegImage for a writer. It has no tree form, refuses merges,
 * and reset drops the image.
 */
package com.aspose.omr.imagewriter;

import com.aspose.omr.jpeg.JpegImage;

import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

/**
 * Image metadata that carries the JPEG image read or to be written, so a writer can keep its
 * markers and settings. It offers no metadata tree and cannot be changed.
 */
public class WriterMetadata extends IIOMetadata
{
    private JpegImage jpegImage;

    public WriterMetadata(JpegImage jpegImage)
    {
        this.jpegImage = jpegImage;
    }

    public JpegImage getJpegImage()
    {
        return jpegImage;
    }

    @Override
    public boolean isReadOnly()
    {
        return true;
    }

    @Override
    public Node getAsTree(String formatName)
    {
        // No format name has a tree, so every call throws.
        throw new IllegalArgumentException("Unsupported metadata format: " + formatName);
    }

    @Override
    public void mergeTree(String formatName, Node root)
    {
        throw new IllegalStateException("The metadata is read-only.");
    }

    @Override
    public void reset()
    {
        // After reset, getJpegImage returns null.
        jpegImage = null;
    }
}
