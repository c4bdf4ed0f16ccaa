/*
 * Converts a zone of the three-bytes-per-pixel buffer to gray, in place, by writing each pixel's
 * darkest channel into all three bytes.
 */
package com.aspose.omr;

public class GrayscaleAlgorithm
    implements IProcessingAlgorithm
{
    /**
     * Converts color image zone to grayscale.
     * @param image source image
     * @param clippedZone clipped zone
     */
    public void process(OmrImage image, java.awt.Rectangle clippedZone)
    {
        byte[] buffer = image.getBuffer();

        int maxY = clippedZone.y + clippedZone.height;
        int maxX = clippedZone.x + clippedZone.width;
        int stride = image.getWidth();

        for (int y = clippedZone.y; y < maxY; y++)
        {
            int rowOffset = y * stride;

            for (int x = clippedZone.x; x < maxX; x++)
            {
                int pixelOffset = 3 * (x + rowOffset);

                // Taking the minimum rather than an average keeps colored marks dark: a pixel of
                // 200, 90, 150 becomes 90 in every channel.
                byte gray =  (byte)Math.min((int)buffer[pixelOffset + 2] & 0xFF,
                    Math.min((int)buffer[pixelOffset + 1] & 0xFF, (int)buffer[pixelOffset] & 0xFF));

                buffer[pixelOffset] = gray;
                buffer[pixelOffset + 1] = gray;
                buffer[pixelOffset + 2] = gray;
            }
        }
    }
}
