/*
 * Binarizes a grayscale matrix by comparing each pixel with the sum of a square window around it.
 * An integral image turns each window sum into four lookups. A pixel becomes -1 when it is more
 * than 15% below its window mean, otherwise 0.
 */
package com.aspose.omr;

import com.aspose.omr.flags.TypeUtil;

class AdaptiveThresholder {

    static BinaryImage threshold(ImageMatrix src, int size) {
        BinaryImage result = new BinaryImage(src.getWidth(), src.getHeight());
        int w = src.getWidth(), h = src.getHeight();
        // Window half-width comes from the image width: w=800 and size=8 give s=50, so the window
        // spans x-50 to x+50, clipped at the borders.
        int s = w / size / 2;
        float t = 0.15f; //pixel intensity threshold
        int x = 0;

        long sum = 0;
        long[] integralImg = new long[w * h];

        //prepare integral images
        for (int i = 0; i < w; i++) {
            sum = 0;
            for (int j = 0; j < h; j++) {
                int idx = j * w + i;
                sum += (src.getPixels()[j][i] & 0xff);

                if (i == 0) {
                    integralImg[idx] = sum;
                } else {
                    // idx-1 is column i-1 in the same row, so each entry ends as the sum over
                    // columns 0..i and rows 0..j.
                    integralImg[idx] = integralImg[idx - 1] + sum;

                }
            }
        }
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int x1 = i - s;
                int x2 = i + s;
                int y1 = j - s;
                int y2 = j + s;

                if (x1 < 0) {
                    x1 = 0;
                }
                if (x2 >= w) {
                    x2 = w - 1;
                }
                if (y1 < 0) {
                    y1 = 0;
                }
                if (y2 >= h) {
                    y2 = h - 1;
                }
                int count = (x2 - x1) * (y2 - y1);
                // Inclusion-exclusion gives the window sum. Comparing pixel*count with it avoids
                // dividing to get the mean.
                sum = integralImg[y2 * w + x2] - integralImg[y1 * w + x2] - integralImg[y2 * w + x1] + integralImg[y1 * w + x1];
                if (((src.getPixels()[j][i] & 0xff) * count) < TypeUtil.roundTo(sum * (1.0 - t),14)) {
                    result.getPixels()[j][i] = -1;
                } else {
                    result.getPixels()[j][i] = 0;
                }
            }
        }
        return result;
    }
}
