/*
 * Stand-in for the image source interface of the external OCR engine that TextOcrElement loads
 * by reflection (by class name). That engine is another maker's product and is not available
 * here; see OcrEngine.
 */
package com.aspose.ocr;

public interface IImageStream {
    /** The path of the image file. */
    String getPath();
}
