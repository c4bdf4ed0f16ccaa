/*
 * Stand-in for the image source of the external OCR engine that TextOcrElement loads by
 * reflection (by class name). It only remembers the image file; see OcrEngine.
 */
package com.aspose.ocr;

public class ImageStream implements IImageStream {
    private final String path;

    private ImageStream(String path) {
        this.path = path;
    }

    public static ImageStream fromFile(String path) {
        return new ImageStream(path);
    }

    public String getPath() {
        return path;
    }
}
