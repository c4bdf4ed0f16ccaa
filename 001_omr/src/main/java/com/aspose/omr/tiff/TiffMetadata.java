/*
 * Wraps a TiffFrame2 in the ImageIO metadata type so a frame can pass through APIs that take
 * IIOMetadata; only getFrame and getOptions give anything back.
 */
package com.aspose.omr.tiff;

import com.aspose.omr.tiff6.TiffFrame2;
import com.aspose.omr.tiff8.TiffOptions;

import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

/**
 * Image metadata that carries the TIFF frame read or to be written, so a writer can keep its
 * tags and settings. It offers no metadata tree and cannot be changed.
 */
public class TiffMetadata extends IIOMetadata
{
    private TiffFrame2 frame;

    public TiffMetadata(TiffFrame2 frame)
    {
        this.frame = frame;
    }

    /**
     * Metadata without a source frame.
     */
    public static TiffMetadata createDefault()
    {
        return new TiffMetadata(null);
    }

    public TiffFrame2 getFrame()
    {
        return frame;
    }

    /**
     * The options (tags) of the frame.
     */
    public TiffOptions getOptions()
    {
        // Throws NullPointerException for metadata made by createDefault or after reset, because
        // frame is then null.
        return frame.getOptions();
    }

    @Override
    public boolean isReadOnly()
    {
        // Matches mergeTree, which always throws IllegalStateException.
        return true;
    }

    @Override
    public Node getAsTree(String formatName)
    {
        // No format name is accepted, so every request fails, including the standard format.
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
        // Drops the frame, so getFrame returns null afterwards.
        frame = null;
    }
}
