/*
 * Contract for turning a BufferedImage's pixels into a new byte array.
 */
package com.aspose.omr.colorconvert;

import java.awt.image.BufferedImage;

public interface PixelConverter {

  byte[] convert(BufferedImage source);

}
