/*
 * Stand-in for the external OCR engine that TextOcrElement loads by reflection (by class name).
 * No OCR engine can be had here (no served Java OCR library, and no tesseract for Tess4J on this
 * machine), so this plain stand-in recognizes no text: process() reports that nothing was
 * recognized and getText() is empty. It takes the image and the resource stream as the real
 * engine would.
 */
package com.aspose.ocr;

import java.io.InputStream;

public class OcrEngine {
    private IImageStream image;
    private InputStream resource;

    public OcrEngine() {
    }

    public void setImage(IImageStream image) {
        this.image = image;
    }

    public void setResource(InputStream resource) {
        // The stream is stored but never read, whereas the real engine loads its recognition
        // resources from it.
        this.resource = resource;
    }

    /**
     * False: this stand-in has no recognizer, so no text is ever recognized.
     */
    public boolean process() {
        if (image == null) {
            throw new IllegalStateException("No image set.");
        }
        return false;
    }

    public String getText() {
        return "";
    }
}
