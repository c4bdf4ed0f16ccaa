/*
 * Packs the locked region into one bit per pixel, most significant bit first, with each row
 * starting on a fresh byte. From ARGB it thresholds the plain average of red, green and blue. On
 * the direct path it takes band 0 samples from the raster and ORs them in unchanged. Both routes
 * share packBits, which only sets bits with OR and so depends on the target arriving zero-filled.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

@Deprecated
public class BitonalConverter extends BufferConverter {
	private static final byte ZERO = 0;
	private static final byte ONE = 1;
	/**
	 * A pixel becomes 1 only when its average exceeds 127, so an average of exactly 127 gives 0.
	 */
	private static final int THRESHOLD = 127;

    private final double redWeight = 0.212655;
    private final double greenWeight = 0.715158;
    private final double blueWeight = 0.072187;

	public BitonalConverter(Bitmap lockToEdit, LockInfo locked) {
		super(lockToEdit, locked);
	}

	@Override
	public void packFromArgb(int[] source, byte[] target) {
		packBits(source, target, true);
	}

	@Override
	protected void copyDirect(byte[] target) {
        // getSamples returns lockedWidth*lockedHeight values row by row, and packBits splits them
        // into rows by counting to lockedWidth.
        int[] bitmapData = getRaster2().getSamples(offsetX, offsetY, lockedWidth, lockedHeight, 0, (int[]) null);
		packBits(bitmapData, target, false);
	}

	private void packBits(int[] source, byte[] target, boolean isGray) {
		int pos = 0;
		int pixelPos = 7;

		for (int i = 0; i < source.length; i++) {
			// On the raw path the sample value is shifted in as it is, without being masked to one
			// bit.
			int bit = isGray ? thresholdBit(source[i]) : source[i];
			target[pos] |= (bit << pixelPos);
			pixelPos--;

			// At row end the partial byte is closed and lockedRowPadding more bytes are skipped.
			// Example: with width 10 the row ends in its second byte.
			if ((i + 1) % lockedWidth == 0) {
				pixelPos = 7;
				pos += lockedRowPadding + 1;
			} else if (pixelPos == -1) {
				pixelPos = 7;
				pos++;
			}
		}
	}

    private int thresholdBit(int pixel) {
        return luminance(pixel) > THRESHOLD ? ONE : ZERO;
    }

    private float luminance(int pixel) {
        // Alpha is ignored here. Example: red 200, green 100, blue 30 average to 110, which is
        // below the threshold and gives 0.
        return (((pixel >> 16) & 0xFF) + ((pixel >> 8) & 0xFF) + (pixel & 0xFF)) / 3f;
    }

    private double linearize(int value) {
        double normalized = value/255d;
        return (normalized <= 0.04045) ? normalized/12.92 : Math.pow((normalized + 0.055)/1.055, 2.4);
    }

    private int gammaEncode(double linear) {
        return (int) (255 * (
                (linear <= 0.0031308) ? 12.92 : (1.055 * Math.pow(linear, 1/2.4) - 0.055)) + 0.5d);
    }

    private int relativeLuminance(int r, int g, int b) {
        return gammaEncode(redWeight * linearize(r) + greenWeight * linearize(g) + blueWeight * linearize(b));
    }
}
