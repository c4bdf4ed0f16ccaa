/*
 * Contract for an image held as a byte array of arrays, with settable dimensions and conversion to
 * Bitmap.
 */
package com.aspose.omr;

import com.aspose.omr.bitmap.Bitmap;

interface ImageSource {
    byte[][] getPixels();

    /**
     Uses this method to get image width.
     */
    int getWidth();

    void setHeight(int value);

    int getHeight();

    void setWidth(int value);

    Bitmap toBitmap();
}
