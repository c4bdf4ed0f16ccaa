/*
 * Reduces each pixel of a rectangle in a three-byte-per-pixel buffer to one byte and copies it
 * into all three channels, in place. Later steps that read only the first channel therefore see
 * the combined value.
 */
package com.aspose.omr.imageprocessing;

import com.aspose.omr.OmrImage;
import com.aspose.omr.internal.ww;

import java.awt.Rectangle;

/**
 * Converts the pixels of an area to grayscale, writing one value to all
 * three channels.
 */
public class GrayscaleAlgorithm implements IProcessingAlgorithm
{
    @Override
    public void process(OmrImage image, Rectangle area) {
        byte[] buffer = image.getBuffer();
        int bottom = area.y + area.height;
		int right = area.x + area.width;
		int width = image.getWidth();
		for (int y = area.y; y < bottom; y++){
            int rowOffset = y * width;
            for (int x = area.x; x < right; x++) {
                int index = (x + rowOffset) * 3;
				// Folds the three channel bytes into one through nested ww.b calls, combining the
				// third byte with the result for the first two.
				byte value = ww.b(buffer[index + 2], ww.b(buffer[index + 1], buffer[index]));
				buffer[index + 0] = value;
                buffer[index + 1] = value;
                buffer[index + 2] = value;
            }
        }
      }
}
