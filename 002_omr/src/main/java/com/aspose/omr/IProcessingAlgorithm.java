package com.aspose.omr;

/**
 * Image filter applied to a single zone of an OMR image.
 */
public interface IProcessingAlgorithm
{
    /**
     * Processes image. The image buffer holds three bytes per pixel.
     *
     * @param image image
     * @param clippedZone zone to process
     */
    public void process(OmrImage image, java.awt.Rectangle clippedZone);
}
