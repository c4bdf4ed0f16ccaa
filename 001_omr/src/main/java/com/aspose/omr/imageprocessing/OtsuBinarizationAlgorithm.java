/*
 * Binarizes a rectangle in place with a threshold chosen by Otsu's method. It builds a 256-bin
 * histogram of each pixel's first byte in the rectangle and picks the level that maximizes the
 * between-class variance. It then writes 0xFF to all three channels of pixels above that level and
 * 0 to the rest.
 */
package com.aspose.omr.imageprocessing;

import com.aspose.omr.OmrImage;
import com.aspose.omr.internal.azk;

import java.awt.Rectangle;

/**
 * Binarization using Otsu's method.
 */
public class OtsuBinarizationAlgorithm implements IProcessingAlgorithm
{
    private static void binarize(OmrImage image, Rectangle area) {
        byte threshold = findThreshold(image, area);
        // source and target are the same buffer, so results are written in place; the threshold is
        // already fixed, so overwriting cannot affect it.
        byte[] source = image.getBuffer();
        byte[] target = image.getBuffer();
        int bottom = area.y + area.height;
		int right = area.x + area.width;
		int width = image.getWidth();

        for (int y = area.y; y < bottom; y++)
        {
            int rowOffset = y * width;
            for (int x = area.x; x < right; x++)
            {
                int index = (x + rowOffset) * 3;

                // A pixel equal to the threshold becomes 0, unlike AverageThresholdAlgorithm,
                // where equality gives 255.
                byte nRes = (byte)(azk.e(source[index], 6) <= azk.e(threshold, 6) == false ? 0xFF : 0);
                target[index + 0] = nRes;
                target[index + 1] = nRes;
                target[index + 2] = nRes;
            }
        }
    }

    /**
     * Groups pixels into 2 classes. Determines the threshold value for which
     * the variance between the classes is largest.
     */
    private static byte findThreshold(OmrImage image, Rectangle area) {
        int[] furrows = new int[256];

        byte[] buffer = image.getBuffer();

        int bottom = area.y + area.height;
		int right = area.x + area.width;
		int width = image.getWidth();

		for (int y = area.y; y < bottom; y++) {
            int rowOffset = y * width;
            for (int x = area.x; x < right; x++) {
                int index = (x + rowOffset) * 3;

                // The bin index comes from the pixel's first byte through azk.e and must fall in
                // 0..255.
                furrows[azk.e(buffer[index], 6)]++;
            }
        }

        return otsuThreshold(furrows);
    }

    /**
     * Tries every level as the last background level and keeps the one with the highest
     * backgroundCount * foregroundCount * (mean difference)^2. Ties keep the lowest level because
     * the comparison is strict, and an all-zero histogram returns 0. For example, with two pixels
     * at 10 and two at 200, levels 10 through 199 all give 2 * 2 * 190^2 = 144400, so 10 is
     * chosen.
     */
    private static byte otsuThreshold(int[] histogram) {
        int length = histogram.length;

        float weightedSum = 0f;
		int total = 0;

		for (int level = 0; level < length; level++) {
            int count = histogram[level];
            weightedSum += level * count;
            total += count;
        }

        float backgroundSum = 0f;
		int backgroundCount = 0;
		float maxVariance = 0f;
		int threshold = 0;

        for (int level = 0; level < length; level++) {
            backgroundCount += histogram[level];
            // Levels before the first populated bin would divide by zero in the background mean,
            // so they are skipped.
            if (backgroundCount == 0) {
                continue;
            }

            int foregroundCount = total - backgroundCount;
            if (foregroundCount == 0) {
                // Once every pixel is background, the foreground mean is undefined and no higher
                // level can split the pixels, so the search ends.
                break;
            }

            backgroundSum += level * histogram[level];
            float backgroundMean = (backgroundSum / backgroundCount);
            float foregroundMean = (weightedSum - backgroundSum) / foregroundCount;

            float variance = azk.h(backgroundCount, 9) * foregroundCount * (backgroundMean - foregroundMean) * (backgroundMean - foregroundMean);
            if (variance > maxVariance) {
                maxVariance = variance;
                threshold = level;
            }
        }

        return azk.b(threshold, 9);
    }

	@Override
	public void process(OmrImage image, Rectangle area)
	{
		binarize(image, area);
	}
}
