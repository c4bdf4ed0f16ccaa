/*
 * Turns a zone of a three-bytes-per-pixel image buffer into pure black and white, in place.
 * findMidpointLevel scans the zone for the lowest and highest first-channel value, and process
 * uses their midpoint as the cut. Only the first byte of each pixel is read, but all three bytes
 * are written.
 */
package com.aspose.omr;

public class AverageThresholdAlgorithm
    implements IProcessingAlgorithm
{
    public void process(OmrImage image, java.awt.Rectangle clippedZone)
    {
        byte[] buffer = image.getBuffer();

        int maxY = clippedZone.y + clippedZone.height;
        int maxX = clippedZone.x + clippedZone.width;
        // Rows are width pixels long with no padding, so pixel (x, y) starts at byte 3 * (x + y *
        // width).
        int stride = image.getWidth();

        int threshold = findMidpointLevel(buffer, stride, clippedZone);

        for (int y = clippedZone.y; y < maxY; y++)
        {
            int rowOffset = y * stride;

            for (int x = clippedZone.x; x < maxX; x++)
            {
                int pixelOffset = 3 * (x + rowOffset);

                // Example: min 40 and max 200 give threshold 120, so 120 turns white and 119 turns
                // black; a uniform zone turns every pixel white.
                byte blackWhite = (((int)buffer[pixelOffset] & 0xFF) >= (threshold & 0xFF)) ? (byte)255 : (byte)0;

                buffer[pixelOffset] = blackWhite;
                buffer[pixelOffset + 1] = blackWhite;
                buffer[pixelOffset + 2] = blackWhite;
            }
        }
    }


    private static int findMidpointLevel(byte[] buffer, int stride, java.awt.Rectangle clippedZone)
    {
        // For an empty zone the loops never run, and the threshold is simply the first byte of the
        // buffer.
        int max = clippedZone.isEmpty() ? (int)buffer[0] & 0xFF : (int)buffer[(clippedZone.x + clippedZone.y * stride) * 3] & 0xFF;
        int min = max;

        int maxY = clippedZone.y + clippedZone.height;
        int maxX = clippedZone.x + clippedZone.width;

        for (int y = clippedZone.y; y < maxY; y++)
        {
            int rowOffset = y * stride;

            for (int x = clippedZone.x; x < maxX; x++)
            {
                int value = (int)buffer[(x + rowOffset) * 3] & 0xFF;

                if (max < value)
                    max = value;
                else if (min > value)
                    min = value;
            }
        }

        return (min + max) / 2;
    }
}
