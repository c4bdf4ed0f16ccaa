/*
 * Binarizes a rectangle of a three-byte-per-pixel buffer in place. It finds the lowest and highest
 * first-byte values in the rectangle and takes their midpoint. It then sets all three channels of
 * every pixel to 255 or 0, depending on whether its first byte reaches that midpoint. Pixels are
 * addressed row by row as (x + y * width) * 3.
 */
package com.aspose.omr.imageprocessing;

import com.aspose.omr.OmrImage;
import com.aspose.omr.internal.azk;

import java.awt.Rectangle;

/**
 * Binarization using middle point thresholding.
 */
public class AverageThresholdAlgorithm implements IProcessingAlgorithm
{
    @Override
    public void process(OmrImage image, Rectangle area)
    {
        byte[] buffer = image.getBuffer();
        int bottom = area.y + area.height;
		int right = area.x + area.width;
		int width = image.getWidth();
        // The threshold is computed over the whole area before any pixel is written, because
        // writing first would change the values it reads.
        byte threshold = findMiddlePoint(buffer, width, area);
		for (int y = area.y; y < bottom; y++) {
            int rowOffset = y * width;
            for (int x = area.x; x < right; x++) {
                int index = (x + rowOffset) * 3;
                // Only the first byte decides, and a pixel equal to the threshold becomes 255.
                byte value = azk.b(azk.e(buffer[index], 6) >= azk.e(threshold, 6) ? 255 : 0, 9);
                buffer[index + 0] = value;
                buffer[index + 1] = value;
                buffer[index + 2] = value;
            }
        }
    }

    /**
     * Calculates middle point between highest and lowest values.
     */
    private static byte findMiddlePoint(byte[] buffer, int width, Rectangle area) {
        // With an empty area this seeds from buffer[0] and the loops do not run, so the midpoint
        // is that byte itself.
        byte highest = area.isEmpty() ? buffer[0] : buffer[(area.x + area.y * width) * 3];
		byte lowest = highest;

        int bottom = area.y + area.height;
		int right = area.x + area.width;
		for (int y = area.y; y < bottom; y++) {
            int rowOffset = y * width;
            for (int x = area.x; x < right; x++) {
                byte current = buffer[(x + rowOffset) * 3];
                if (azk.e(highest, 6) < azk.e(current, 6)) {
                    highest = current;
                    // Skipping the lowest check here is harmless: lowest never exceeds highest, so
                    // a value that raises highest cannot also lower lowest.
                    continue;
                }

                if (azk.e(lowest, 6) > azk.e(current, 6)) {
                    lowest = current;
                }
            }
        }

        // For example, lowest and highest values of 40 and 201 give (40 + 201) / 2 = 120 with
        // integer division.
        return azk.b((azk.e(lowest, 6) + azk.e(highest, 6)) / 2, 9);
    }
}
