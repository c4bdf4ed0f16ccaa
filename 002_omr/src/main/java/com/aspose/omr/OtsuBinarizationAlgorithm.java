/*
 * Turns a rectangle of a three-byte-per-pixel image buffer into pure black and white. process
 * calls binarize, which first gets a threshold from a 256-bin histogram of the first byte of each
 * pixel in the rectangle, then writes 0 or 255 into all three bytes of each of those pixels.
 */
package com.aspose.omr;

import java.awt.Rectangle;

/**
 * The binarization algorithm based on the Otsu threshold selection method.
 */
public class OtsuBinarizationAlgorithm implements IProcessingAlgorithm {

    public void process(OmrImage image, Rectangle area) {
        binarize(image, area);
    }

    /**
     * Performs the image binarization given the source image
     * 
     * @param source Source image to be converted to two-level black/white image
     * @param rect Rectangle representing the ROI
     */
    private static void binarize(OmrImage source, Rectangle rect) {
        // The threshold is taken from the rectangle before the pixel loop starts writing.
        int th = computeThreshold(source, rect);

        byte[] sourceData = source.getBuffer();
        byte[] destData = source.getBuffer();

        int maxY = rect.y + rect.height;
        int maxX = rect.x + rect.width;

        int width = source.getWidth();

        for (int y = rect.y; y < maxY; y++) {
            int yw = y * width;

            for (int x = rect.x; x < maxX; x++) {
                // Pixel (x, y) starts at byte (x + y*width)*3, so the rectangle must lie inside
                // the image; a first byte at or below the threshold becomes 0, anything above
                // becomes 255.
                int index = (x + yw) * 3;

                int val = (255 & sourceData[index]) <= (255 & th) ? 0 : 255;

                destData[index] = (byte) val;
                destData[index + 1] = (byte) val;
                destData[index + 2] = (byte) val;
            }
        }
    }

    // Computes the global image threshold by Otsu
    private static int computeThreshold(OmrImage image, Rectangle rect) {
        int[] histogram = new int[256];

        byte[] bytes = image.getBuffer();

        int maxY = rect.y + rect.height;
        int maxX = rect.x + rect.width;

        int width = image.getWidth();

        // fill the histogram from the first channel of each pixel
        for (int y = rect.y; y < maxY; y++) {
            int yw = y * width;

            for (int x = rect.x; x < maxX; x++) {
                int index = (x + yw) * 3;

                int value = (int) bytes[index] & 0xFF;
                histogram[value]++;
            }
        }

        return findOtsuThreshold(histogram);
    }

    /**
     * Picks the level i, counting levels up to i as background, that maximizes
     * wB*wF*(meanB-meanF)^2. With two pixels at 10 and two at 200, level 10 gives 2*2*190^2 =
     * 144400; levels 11 to 199 add no pixels and only equal it, and at 200 wF is 0 and the loop
     * stops, so 10 is returned. An empty histogram, or one with a single used level, returns 0.
     */
    private static int findOtsuThreshold(int[] histogram) {
        int total = histogram.length;

        float sum = 0;
        float sumB = 0;

        int count = 0;
        int wB = 0;
        int wF = 0;

        float varMax = 0;
        int threshold = 0;

        for (int i = 0; i < total; i++) {
            sum += i * histogram[i];
            count += histogram[i];
        }

        for (int i = 0; i < total; i++) {
            wB += histogram[i];
            if (wB == 0) {
                continue;
            }

            wF = count - wB;
            if (wF == 0) {
                break;
            }

            sumB += i * histogram[i];

            float averageBackground = sumB / wB;
            float averageForeground = (sum - sumB) / wF;

            float varBetween = (float) wB * (float) wF
                    * (averageBackground - averageForeground)
                    * (averageBackground - averageForeground);

            if (varBetween > varMax) {
                varMax = varBetween;
                threshold = i;
            }
        }

        return threshold;
    }
}
