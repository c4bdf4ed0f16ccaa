/*
 * Indexed byte reads over a sequence of known length.
 */
package com.aspose.omr.barcode;

interface PixelSource {
	byte getPixel(int index);

	int getLength();
}
